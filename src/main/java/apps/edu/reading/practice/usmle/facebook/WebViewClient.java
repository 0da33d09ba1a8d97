/*
 * Keeps all navigation inside the Like view and can simulate one click after a page load.
 * `shouldOverrideUrlLoading` loads every URL except about:blank in the same view, and
 * `setClickAfterLoad` arms a one-shot flag that `onPageFinished` consumes.
 */
package apps.edu.reading.practice.usmle.facebook;

import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient
{
	private boolean click = false;

	public WebViewClient()
	{

	}



	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		boolean result = true;
		
		if( url.equals( "about:blank" ) )
		{
			result = false;
		}
		else
		{
			view.loadUrl( url );
		}
		
		return result;		
	}

	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		if( click )
		{
			click = false;
			view.loadUrl("javascript:var evt = document.createEvent('MouseEvents'); evt.initMouseEvent('click');document.getElementsByTagName(document.getElementsByTagName('A').length > 0 ? 'A' : 'I').item(0).dispatchEvent(evt);" );
		}
	}
	
	public void setClickAfterLoad(boolean click)
	{
		this.click = click;
	}	
	
}
