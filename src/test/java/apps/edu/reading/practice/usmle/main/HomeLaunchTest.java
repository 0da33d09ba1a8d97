/*
 * Runs the app's first launch against the stub server with native graphics, so views are really
 * measured and drawn. The test waits for the device's points to reach the server and for the
 * welcome dialog, checks that every home control is visible, and inspects the promotion image's
 * pixels before dumping texts and a rendering of the whole window.
 */
package apps.edu.reading.practice.usmle.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import apps.edu.reading.practice.usmle.AppTestCase;
import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;
import apps.edu.reading.practice.usmle.utils.DeviceUtils;
import host.StubServer;

/**
 * The README's start command: launches the home screen as a device's launcher would, prints what
 * it shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeLaunchTest extends AppTestCase {

	@Test
	public void firstLaunchRegistersTheDeviceAndShowsTheHomeScreen() throws Exception {
		final HomeActivity home = launchHome().get();
		// The same id the app registers, since DeviceUtils reads the same ANDROID_ID or stored
		// preference.
		final String uuid = new DeviceUtils(home).getUUID();

		// Both must hold: the server has stored points for this device and the app has shown its
		// dialog.
		assertTrue(idleUntil(() -> StubServer.points(uuid) != null && ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message, message.contains("We present you 5000 points"));
		assertEquals(5000, MarketingCommon.REMAIN_POINT);
		assertEquals(Integer.valueOf(5000), StubServer.points(uuid));
		dialog.dismiss();

		for (int id : new int[] { R.id.btn_practice_test, R.id.btn_progress_chart, R.id.btn_introduction,
				R.id.btn_get_point, R.id.btn_share, R.id.btn_more_apps, R.id.img_promotion, R.id.adView }) {
			assertNotNull(home.findViewById(id));
			assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
		}

		// The promotion image is tapped like a button: its box carries a dark word.
		Bitmap promotion = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.img_promotion)).getDrawable()).getBitmap();
		// The top-left pixel is taken as the box colour.
		int box = promotion.getPixel(0, 0);
		int dark = 0;
		for (int x = 0; x < promotion.getWidth(); x++) {
			for (int y = 0; y < promotion.getHeight(); y++) {
				int pixel = promotion.getPixel(x, y);
				// A pixel counts as dark when its red, green and blue sum below 150 out of 765.
				dark += Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 150 ? 1 : 0;
			}
		}
		// A sum above 300 means a light box; more than 200 dark pixels means a word is drawn, not
		// just a few stray dark edges.
		assertTrue(Color.red(box) + Color.green(box) + Color.blue(box) > 300);
		assertTrue("pixels of the word: " + dark, dark > 200);

		View root = home.getWindow().getDecorView();
		StringBuilder shown = new StringBuilder();
		collectText(root, shown);
		System.out.println("Home screen shows:" + shown);
		// 720 by 1280 pixels is the configured 360 by 640 dp at xhdpi's 2x density.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/home.png");
		// The path is relative to the working directory; try-with-resources closes the stream even
		// if compress fails.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void collectText(View view, StringBuilder shown) {
		// Only shown, non-empty texts are collected, depth first through the view tree, each on
		// its own indented line.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			shown.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}

	/**
	 * Types the shadow as ShadowAlertDialog so getMessage is reachable without a cast.
	 */
	private static ShadowAlertDialog shadowOf(AlertDialog dialog) {
		return org.robolectric.Shadows.shadowOf(dialog);
	}
}
