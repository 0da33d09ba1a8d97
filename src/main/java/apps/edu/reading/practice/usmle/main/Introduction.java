/*
 * Shows the introduction layout; extending ApplicationSessionActivity makes it count as a
 * foreground screen for the marketing code while it is resumed.
 */
package apps.edu.reading.practice.usmle.main;

import android.os.Bundle;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.marketing.ApplicationSessionActivity;

/**
 * Plain screen with the app's introduction text; Back closes it.
 */
public class Introduction extends ApplicationSessionActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduction);
	}
}
