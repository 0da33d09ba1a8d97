/*
 * Sends a message to the Android debug log under the given tag.
 */
package apps.edu.reading.practice.usmle.common;

import android.util.Log;

public class Debug {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
