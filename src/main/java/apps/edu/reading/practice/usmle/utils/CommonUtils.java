/*
 * Small helpers: a connectivity check through the held Context, and two static formatters for the
 * current time and URL query values.
 */
package apps.edu.reading.practice.usmle.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {
	private Context mContext;

	public CommonUtils(Context context) {
		mContext = context;
	}

	/**
	 * True when the active network is connected.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return netInfo != null && netInfo.isConnected();
	}

	/**
	 * Local time as yyyy/MM/dd HH:mm:ss, the form the practice lists store as open time.
	 */
	public static String getSysDateTime() {
		// A new formatter per call, as SimpleDateFormat keeps internal state; output uses the
		// default time zone, e.g. 2020/01/02 03:04:05.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return sdf.format(new Date());
	}

	/**
	 * URL-encodes a query value as UTF-8.
	 */
	public static String encode(String str) {
		try {
			// Spaces become "+" and reserved characters percent escapes, so "a b&c" gives
			// "a+b%26c"; every Java platform supports UTF-8.
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
