package apps.edu.reading.practice.usmle.marketing;

import android.app.Activity;

public class CommonActivity extends Activity {

	/**
	 * Hook for subclasses. The default does nothing.
	 */
	public void callUpdatePointTask(){
		//if default activity implement this do nothing
	}
}
