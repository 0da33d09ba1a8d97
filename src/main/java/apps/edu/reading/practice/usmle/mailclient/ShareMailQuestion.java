/*
 * Opens the chooser with an email draft that shares the question text given to the constructor.
 * The draft has no recipients, a subject from a string resource, and the download link appended
 * below the body. The constructor's context supplies the subject and starts the chooser.
 */
package apps.edu.reading.practice.usmle.mailclient;

import android.content.Context;
import android.content.Intent;
import android.text.Html;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;

public class ShareMailQuestion {

	Context mycontext;
	String content;
	public ShareMailQuestion(Context context,String content)
	{
		this.mycontext = context;
		this.content = content;
	}


	public void sharemailfunction ()
	{

		Intent fbemail = new Intent(Intent.ACTION_SEND);
		fbemail.setType("text/html");
		String[] reciver = new String[]{};
		fbemail.putExtra(Intent.EXTRA_EMAIL,reciver);

		String subject_text = mycontext.getString(R.string.share_question_subject);
		String content_text = content;

		fbemail.putExtra(Intent.EXTRA_SUBJECT, subject_text);
		// The content goes into the HTML unescaped, so any tags in it are rendered as markup
		// rather than shown as text.
		fbemail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<html>"+ content_text +"<br><br>"+ MarketingCommon.DOWNLOAD_APP_LINK +"</html>"));
		mycontext.startActivity(Intent.createChooser(fbemail, "Send mail..."));
	} 

}
