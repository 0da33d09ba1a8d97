/*
 * Holds mutable static values shared across the app. Any class can read or reassign them, and they
 * return to these defaults each time the process starts.
 */
package apps.edu.reading.practice.usmle.common;

/**
 * App-wide values. APP_NAME is set from R.string.app_name when HomeActivity starts.
 */
public class Values {
	public static String APP_NAME = "";
	public static String STORE_NAME = "Google Play";
	/** Folder for the app's files on external storage, appended to the storage root. */
	public static String APP_PATH = "/UsmlePractice";
	public static String FACEBOOK_SHARE_LINK = "http://play.google.com/store/apps/details?id=apps.edu.reading.practice.usmle";
	/** Text size chosen by the user; 0 until one is chosen. */
	public static int FONT_SIZE = 0;
}
