/*
 * Callback contract for reporting a chosen int, a cancel, or a submit.
 */
package apps.edu.reading.practice.usmle.dialog;

public interface MyDialogListener {
    public void userSelectedAValue(int selectedValue);
    public void userCanceled();
	void userSubmited();
}
