/*
 * Confirmation dialog for buying a point package. The constructor fills the shared confirm layout
 * with a title, the point count and a Buy label. Buy asks StoreBilling for the product id built
 * from the count; on success it adds the points to the shared MarketingCommon total and saves it.
 * The dialog closes after either outcome.
 */
package apps.edu.reading.practice.usmle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;

import billing.StoreBilling;

/**
 * Buys a point package through the store. The points are added and saved only when the store
 * reports the purchase as paid.
 */
public class BuyPackageDialog extends Dialog implements View.OnClickListener {
	private TextView tvwDialogTitle, tvwMessage;
	private Button btnOk, btnCancel;
	private int points;

	public BuyPackageDialog(Context context, int theme, int points) {
		super(context, theme);
		this.setContentView(R.layout.confirm_layout);
		this.points = points;
		tvwDialogTitle = (TextView) findViewById(R.id.tvw_dialog_title);
		tvwDialogTitle.setText("Buy package");
		tvwMessage = (TextView) findViewById(R.id.tvw_message);
		tvwMessage.setText("Do you want to buy " + points + " points from the store?");
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnOk.setText("Buy");
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// Each package size maps to its own product id: 100 points asks for "points_100".
			if (StoreBilling.purchase(getContext(), "points_" + points)) {
				// The in-memory total is raised first, so saveRemainPoints writes the new sum.
				MarketingCommon.REMAIN_POINT += points;
				MarketingCommon.saveRemainPoints();
				Toast.makeText(getContext(), "You have got " + points + " points", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getContext(), "The purchase was not completed", Toast.LENGTH_LONG).show();
			}
			this.dismiss();
			break;
		case R.id.btn_cancel:
			this.dismiss();
			break;
		}
	}
}
