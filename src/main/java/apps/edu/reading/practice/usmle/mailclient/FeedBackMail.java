/*
 * Opens the system chooser with an email draft addressed to the feedback address. Its subject is
 * built from the store and app names, and its body comes from a string resource. The constructor's
 * context serves both resource lookups and startActivity; no new-task flag is set, so it should be
 * an Activity.
 */
package apps.edu.reading.practice.usmle.mailclient;

import android.content.Context;
import android.content.Intent;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.common.Values;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;

public class FeedBackMail {
	Context mycontext;

	/**
	 * Send email to developer by android intent.
	 * @param context
	 */
	public FeedBackMail(Context context)
	{
		this.mycontext = context;
	}
	public void feedbackfunction()
	{
		String appName = mycontext.getString(R.string.app_name);
		
		Intent fbemail = new Intent(Intent.ACTION_SEND);
		fbemail.setType("text/html");
		fbemail.putExtra(Intent.EXTRA_EMAIL, MarketingCommon.GOAL_MAIL_FEEDBACK);
		
		// The subject takes the form "[store][app] - Feedback", with both names in brackets.
		String subject_text = "[" + Values.STORE_NAME + "][" + appName + "] - Feedback";
		String content_text = mycontext.getString(R.string.feedback_email_content);
		
		
		fbemail.putExtra(Intent.EXTRA_SUBJECT, subject_text);
		fbemail.putExtra(Intent.EXTRA_TEXT,content_text);
		// The chooser lets the user pick any app that handles ACTION_SEND with this type.
		mycontext.startActivity(Intent.createChooser(fbemail, "Send mail..."));
	} 
}
