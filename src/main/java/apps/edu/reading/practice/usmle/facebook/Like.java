/*
 * Shows the Facebook Like button plugin for one URI inside a WebView. Callers chain
 * `setApplicationKey` and `setUriToLike`, then call `load`, which restores a saved access token
 * and expiry from the default shared preferences and loads the plugin URL. Touches are
 * intercepted: without a valid session, the first touch starts authorization. On success the token
 * is stored, the custom `WebViewClient` is armed to click after the next load, and the plugin
 * reloads, so the like is sent without a second tap.
 */
package apps.edu.reading.practice.usmle.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.net.URLEncoder;

public class Like extends WebView {
	
	private Facebook facebook = null;
	private String uri = "";
	/**
	 * True from the start of `authorize` until a listener callback or a window focus change;
	 * touches in that time are swallowed.
	 */
	private boolean initializing = false;
	private WebViewClient client = new WebViewClient();
	/**
	 * The constructor's context, required to be an activity; used for preferences and the
	 * authorize dialog, while the WebView itself is built on the application context.
	 */
	private Activity activity = null;
	
	public Like(Context context) {
		super( context.getApplicationContext() );
		initialize(context);
	}
	
	public Like(Context context, AttributeSet attrs) {
		super( context.getApplicationContext(), attrs );
		initialize(context);
	}
	
	public Like(Context context, AttributeSet attrs, int defStyle) {
		super( context.getApplicationContext(), attrs, defStyle );
		initialize(context);
	}
	
	public Like setApplicationKey(String applicationKey)
	{
		facebook = new Facebook( applicationKey );
		
		return this;
	}

	public Like setUriToLike(String uri)
	{
		this.uri = uri;
		
		return this;
	}
	
	public void load()
	{
		// Does nothing unless `setApplicationKey` has run and the URI is non-empty, so both
		// setters must come before `load`.
		if( facebook != null && uri.length() > 0 )
		{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( activity );
			String access_token = preferences.getString( "access_token", null );
			long expires = preferences.getLong( "access_expires", 0 );
			
			// A missing token (null) or expiry (0) is left unset on the `Facebook` object.
			if( access_token != null )
			{
				facebook.setAccessToken( access_token );
			}
			
			if( expires != 0 )
			{
				facebook.setAccessExpires( expires );
			}
			
			loadForLikeUrl();
		}
	}
	
	private void initialize(Context context)
	{
		// Rejects null and non-activity contexts, because `authorize` and the preference lookups
		// use this activity.
		if( context == null || !( context instanceof Activity ) )
		{
			throw new IllegalArgumentException( "You must use Activity as FacebookLike context" );
		}
		
		activity = (Activity)context;
		
		// Transparent background. JavaScript is needed both by the plugin page and by the click
		// script that `WebViewClient` injects.
		setBackgroundColor( 0x00000000 );
		getSettings().setJavaScriptEnabled( true );
		setFocusable( true );
		setFocusableInTouchMode( false );
		setWebViewClient( client );
	}
	
	private void loadForLikeUrl()
	{
		String url = "https://www.facebook.com/plugins/like.php?api_key=" + facebook.getAppId() + "&extended_social_context=false&font=arial&layout=button_count&locale=en_US&node_type=link&sdk=joey&send=false&show_faces=false&width=450&href=" +
					URLEncoder.encode( uri );
		Log.d("url", url);
		loadUrl( "https://www.facebook.com/plugins/like.php?api_key=" + facebook.getAppId() + "&extended_social_context=false&font=arial&layout=button_count&locale=en_US&node_type=link&sdk=joey&send=false&show_faces=false&width=450&href=" +
				URLEncoder.encode( uri ) );
	}
	
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged( hasWindowFocus );
		
		initializing = false;
	}
	
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean result = false;
		
		if( initializing == false )
		{
			// `facebook` is dereferenced here, so `setApplicationKey` must run before the user can
			// touch the view. With no valid session the touch returns false and starts `authorize`
			// with no permissions and request code -1.
			if( facebook.isSessionValid() == false )
			{
				initializing = true;
				
				facebook.authorize( activity, new String[]{}, -1, new Facebook.DialogListener(){

					public void onFacebookError(FacebookError e) {
						initializing = false;
					}
					
					public void onError(DialogError e) {
						initializing = false;
					}
					
					public void onCancel() {
						initializing = false;
					}

					public void onComplete(Bundle values) {
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( activity );
						SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
						
						prefsEditor.putString( "access_token", facebook.getAccessToken() );
						prefsEditor.putLong( "access_expires", facebook.getAccessExpires() );
						// These keys are the ones `load` reads, so the next `load` restores this
						// session.
						prefsEditor.commit();
						
						// Armed before the reload so that load's `onPageFinished` fires the
						// simulated click.
						client.setClickAfterLoad( true );
						
						loadForLikeUrl();
						
						initializing = false;
					}
					
				});
			}
			else
			{
				result = super.onTouchEvent(event);
			}
		}
		
		return result;
	}
	
}
