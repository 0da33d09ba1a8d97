/*
 * Quit prompt on the shared confirm layout, relabelled Yes and No. It holds the test activity so
 * that Yes can close it.
 */
package apps.edu.reading.practice.usmle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;

/**
 * Asks before leaving a test. Yes finishes the test screen without saving; No keeps the test.
 */
public class QuitDialog extends Dialog implements View.OnClickListener {
	private TextView tvwDialogTitle, tvwMessage;
	private Button btnOk, btnCancel;
	private Activity ac;

	public QuitDialog(Context context, int theme, Activity ac) {
		super(context, theme);
		this.setContentView(R.layout.confirm_layout);
		this.ac = ac;
		tvwDialogTitle = (TextView) findViewById(R.id.tvw_dialog_title);
		tvwDialogTitle.setText("Quit");
		tvwMessage = (TextView) findViewById(R.id.tvw_message);
		tvwMessage.setText("Do you want to quit this test? Your answers will not be saved.");
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnOk.setText("Yes");
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setText("No");
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// Dismissing first removes the dialog's window before its activity goes away, which
			// avoids a leaked window.
			this.dismiss();
			// finish only closes the screen; nothing in this dialog saves answers.
			ac.finish();
			break;
		case R.id.btn_cancel:
			this.dismiss();
			break;
		}
	}
}
