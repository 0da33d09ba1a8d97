package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in for the old Facebook SDK's client: it keeps the app id and the access token the
 * caller saved. The stand-in has no login dialog, so authorize answers onCancel.
 */
public class Facebook {

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long accessExpires) {
		this.accessExpires = accessExpires;
	}

	/**
	 * Valid while there is a token and it has not expired (0 means no expiry).
	 */
	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, String[] permissions, int activityCode,
			DialogListener listener) {
		// Every argument is ignored and onCancel runs at once, inside this call, whereas the SDK
		// answers later from its login dialog.
		listener.onCancel();
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
