/*
 * Yes/no prompt shown before a test is submitted. Built on the shared confirm layout, it keeps one
 * listener and forwards OK as userSubmited and Cancel as userCanceled.
 */
package apps.edu.reading.practice.usmle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;

/**
 * Asks before a test is submitted and reports the choice to the listener, which must be set
 * before a button is pressed.
 */
public class ConfirmSubmit extends Dialog implements View.OnClickListener {
	private TextView tvwDialogTitle, tvwMessage;
	private Button btnOk, btnCancel;

	private MyDialogListener listener;

	public void setListener(MyDialogListener listener) {
		this.listener = listener;
	}

	public ConfirmSubmit(Context context) {
		super(context);
		setContentView(R.layout.confirm_layout);
		tvwDialogTitle = (TextView) findViewById(R.id.tvw_dialog_title);
		tvwDialogTitle.setText("Submit");
		tvwMessage = (TextView) findViewById(R.id.tvw_message);
		tvwMessage.setText("Do you want to submit your answers?");
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// The dialog is dismissed before the callback, so it is closed even if the listener
			// throws.
			dismiss();
			// If setListener was never called, this line throws a NullPointerException after the
			// dialog has closed.
			listener.userSubmited();
			break;
		case R.id.btn_cancel:
			dismiss();
			listener.userCanceled();
			break;
		}
	}
}
