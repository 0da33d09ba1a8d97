/*
 * Supplies a device identifier and a readable device name; getUUID prefers the system ANDROID_ID
 * and falls back to a generated value kept in the default shared preferences.
 */
package apps.edu.reading.practice.usmle.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtils {
	private static final String PREF_UUID = "device_uuid";
	private Context mContext;

	public DeviceUtils(Context context) {
		mContext = context;
	}

	/**
	 * The device's ANDROID_ID. Without one, a random UUID is made once and kept in the
	 * preferences, so the value stays the same for this install.
	 */
	public String getUUID() {
		String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		// An empty id is treated the same as a missing one.
		if (id != null && id.length() > 0) {
			return id;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		id = prefs.getString(PREF_UUID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so a call right after this one reads the same UUID back
			// instead of making a second one.
			prefs.edit().putString(PREF_UUID, id).commit();
		}
		return id;
	}

	public String getDeviceName() {
		// Manufacturer and model joined by one space.
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
}
