package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stands in for the analytics SDK. Nothing is sent anywhere; each call is only logged.
 */
public class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "onStartSession " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "onEndSession " + context.getClass().getSimpleName());
	}

	public static void onEvent(String eventId, Map<String, String> parameters) {
		Log.d(TAG, "onEvent " + eventId + " " + parameters);
	}
}
