/*
 * Prompt on the shared confirm layout telling the user they lack points. OK starts GetPoint from
 * the activity passed in rather than from the dialog's own context, then closes the dialog; the
 * activity is held for the dialog's lifetime.
 */
package apps.edu.reading.practice.usmle.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.main.GetPoint;

/**
 * Shown when a practice costs more points than the user has. OK opens the Get Point screen;
 * Cancel only closes the dialog.
 */
public class NotEnoughPointDialog extends Dialog implements View.OnClickListener {
	private TextView tvwDialogTitle, tvwMessage;
	private Button btnOk, btnCancel;
	private Activity ac;

	public NotEnoughPointDialog(Context context, int theme, Activity ac) {
		super(context, theme);
		this.setContentView(R.layout.confirm_layout);
		this.ac = ac;
		tvwDialogTitle = (TextView) findViewById(R.id.tvw_dialog_title);
		tvwDialogTitle.setText("Not enough points");
		tvwMessage = (TextView) findViewById(R.id.tvw_message);
		tvwMessage.setText("You do not have enough points to take this practice. Do you want to get more points?");
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// The intent is built from an Activity, so starting it needs no new-task flag.
			Intent i = new Intent(ac, GetPoint.class);
			ac.startActivity(i);
			// The dialog closes only after the launch request, so it stays on screen until
			// GetPoint has been asked to start.
			this.dismiss();
			break;
		case R.id.btn_cancel:
			this.dismiss();
			break;
		}
	}
}
