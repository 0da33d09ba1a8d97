package apps.edu.reading.practice.usmle.facebook;

import android.os.Bundle;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.marketing.CommonActivity;

/**
 * Hosts the Like view. R.layout.facebooklike must declare a Like with id webview, or the cast
 * below fails.
 */
public class FacebookLike extends CommonActivity
{
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		setContentView( R.layout.facebooklike );
		
		// get the view from resources:
		Like like = (Like)findViewById( R.id.webview );
		
		// set your Facebook API application key and 
		// URI of Like button you would like to use:
		like.setApplicationKey( "YOUR_FACEBOOK_APP_ID" )
			.setUriToLike( "http://www.likepage.example/" )
			// once set, all you need to do is load data:
			.load();
	}
}
