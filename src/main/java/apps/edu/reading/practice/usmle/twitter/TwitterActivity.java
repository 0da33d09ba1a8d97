/*
 * Placeholder screen that clears isTweet, shows a long toast and finishes at once.
 */
package apps.edu.reading.practice.usmle.twitter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Tweeting is not built yet. isTweet is set by the caller before this screen starts; the screen
 * only says so and closes.
 */
public class TwitterActivity extends Activity {

	public static boolean isTweet = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset before finishing, so a later check of isTweet reads false once this screen has
		// run.
		isTweet = false;
		Toast.makeText(this, "Under Construction", Toast.LENGTH_LONG).show();
		finish();
	}
}
