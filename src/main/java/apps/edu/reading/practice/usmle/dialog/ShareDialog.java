/*
 * Shows the app's share menu and routes each button to an action, always using the host activity
 * `ac` as the context for alerts, toasts, mail helpers and started activities. The constructor
 * inflates the layout and sends every button's clicks to the single `onClick` switch. Close and
 * Back dismiss the menu. The Facebook button first asks `MarketingCommon.shareStatus()` and then
 * shows either a confirmation that starts `FacebookActivity` or a notice. The email and feedback
 * buttons hand off to mail helpers and log a Flurry event. The rating button depends on the static
 * `MarketingCommon.isRated` flag.
 */
package apps.edu.reading.practice.usmle.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.common.Values;
import apps.edu.reading.practice.usmle.facebook.FacebookActivity;
import apps.edu.reading.practice.usmle.mailclient.FeedBackMail;
import apps.edu.reading.practice.usmle.mailclient.ShareMailApp;
import apps.edu.reading.practice.usmle.marketing.ApplicationSessionActivity;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;
import apps.edu.reading.practice.usmle.twitter.TwitterActivity;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener {
	
	private Button btnTwitter, btnFacebook, btnRateApp, btnMail, btnWeibo, btnFeedback, btnClose;
	/**
	 * The host activity is the parent of every alert and toast, the context for the mail helpers
	 * and the launcher of `FacebookActivity`, so those windows and screens belong to the host
	 * rather than to this dialog.
	 */
	private ApplicationSessionActivity ac;
	private MarketingCommon marketingCommon;

	public ShareDialog(Context context, int theme, ApplicationSessionActivity activity) {
		super(context, theme);
		this.ac = activity;
		// Built from the same host activity; here it is used only for `showRatingDialog`.
		marketingCommon = new MarketingCommon(activity);
		// The content view must be set before the `findViewById` calls below, otherwise they find
		// nothing and the `setOnClickListener` calls fail.
		setContentView(R.layout.share_dialog);
		btnTwitter = (Button) findViewById(R.id.btn_twitter);
		btnFacebook = (Button) findViewById(R.id.btn_facebook);
		btnRateApp = (Button) findViewById(R.id.btn_rate_app);
		btnMail = (Button) findViewById(R.id.btn_email);
		btnWeibo = (Button) findViewById(R.id.btn_weibo);
		btnFeedback = (Button) findViewById(R.id.btn_feedback);
		btnClose = (Button) findViewById(R.id.btn_close);

		// Every button reports to `onClick`, which switches on the view id, so a new button needs
		// both a listener here and a case there.
		btnTwitter.setOnClickListener(this);
		btnFacebook.setOnClickListener(this);
		btnRateApp.setOnClickListener(this);
		btnMail.setOnClickListener(this);
		btnWeibo.setOnClickListener(this);
		btnFeedback.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the dialog, and the event still goes to the superclass, whose return value
		// is passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_close:
			dismiss();
			break;
		case R.id.btn_facebook:
			// When `shareStatus()` returns false, only the notice from `showEnoughShareDialog`
			// appears and `FacebookActivity` is not started.
			if(MarketingCommon.shareStatus()) {
				showShareViaFacebookDialog();
			} else {
				showEnoughShareDialog();
			}
			
			break;
		case R.id.btn_twitter:
			Toast.makeText(ac, "Under Construction", Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_weibo:
			Toast.makeText(ac, "Under Construction", Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_email:
			// Share mail and feedback follow the same pattern: a helper built on the host activity
			// does the mailing, then a Flurry event tagged with store and app name is logged under
			// a distinct event name, "ShareAppEmail" or "Feedback".
			ShareMailApp smail = new ShareMailApp(ac);
			smail.sharemailfunction();
			
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("Store", Values.STORE_NAME);
			parameters.put("AppName", Values.APP_NAME);
			FlurryAgent.onEvent("ShareAppEmail", parameters);
			
			break;
		case R.id.btn_feedback:
			FeedBackMail fmail = new FeedBackMail(ac);
			fmail.feedbackfunction();
			
			HashMap<String, String> paras = new HashMap<String, String>();
			paras.put("Store", Values.STORE_NAME);
			paras.put("AppName", Values.APP_NAME);
			FlurryAgent.onEvent("Feedback", paras);
			
			break;
		case R.id.btn_rate_app:
			// False opens the rating flow through `showRatingDialog(false)`. True only shows a
			// one-button notice that changes nothing.
			if(!MarketingCommon.isRated) {
				marketingCommon.showRatingDialog(false);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(ac);
				builder.setTitle("Notice");
				String msg = "You have reviewed this app!";
				builder.setMessage(msg);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				

				AlertDialog dialog = builder.create();
				dialog.show();
			}
			break;
		default:

			break;

		}
	}
	
	/**
	 * Informational only: OK just dismisses the alert, and no counters or points are touched.
	 */
	private void showEnoughShareDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ac);
		builder.setTitle("Notice");
		String msg = "You have shared enough 3 times in day. Please share to earn free points in next day";
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Only the positive button has effects: it logs the Flurry event, closes the alert and starts
	 * `FacebookActivity`, which posts and credits points. Cancel only closes the alert.
	 */
	private void showShareViaFacebookDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ac);
		builder.setTitle("Share");
		String msg = "Share this app to get free points. You can get 500 points for each sharing";
		builder.setMessage(msg);
		builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d("flurry", "ShareClick");
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("Store", Values.STORE_NAME);
				parameters.put("AppName", Values.APP_NAME);
				FlurryAgent.onEvent("ShareAppFacebook", parameters);
				// The alert is dismissed before `FacebookActivity` starts, so it is no longer
				// showing when the user comes back to the host screen.
				dialog.dismiss();
				Intent intent = new Intent(ac, FacebookActivity.class);
				ac.startActivity(intent);
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Same flow as the Facebook confirmation, but it logs "ShareAppTwitter" and starts
	 * `TwitterActivity`.
	 */
	private void showTweetViaTwitterDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ac);
		builder.setTitle("Tweet");
		String msg = "Tweet this app to get free points. You can get 500 points for each sharing";
		builder.setMessage(msg);
		builder.setPositiveButton("Tweet", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d("flurry", "ShareClick");
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("Store", Values.STORE_NAME);
				parameters.put("AppName", Values.APP_NAME);
				FlurryAgent.onEvent("ShareAppTwitter", parameters);
				dialog.dismiss();
				Intent intentTW = new Intent(ac, TwitterActivity.class);
				// The flag is handed over through a static field, not an intent extra, and is set
				// before `startActivity` so it is in place when `TwitterActivity` is created.
				TwitterActivity.isTweet = true;
				ac.startActivity(intentTW);
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	


}
