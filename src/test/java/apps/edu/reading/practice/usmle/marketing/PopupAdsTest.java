/*
 * Robolectric tests of the popup ads, run against StubServer. They set AdsPopupCommon's static
 * counter and return flags directly to stand in for elapsed time and for coming back from another
 * screen. After launch, idleUntil waits for the ads and the image ad's file to be fetched. Each
 * test then resumes a screen, checks which popup appears, taps it, and waits for the impression
 * and click to reach the stub server and AdsPopupDB. The tests rely on that static state: the ad
 * list, FROM and the counter persist from the fetch to the popup checks.
 */
package apps.edu.reading.practice.usmle.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import apps.edu.reading.practice.usmle.AppTestCase;
import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.common.Values;
import apps.edu.reading.practice.usmle.main.HomeActivity;
import apps.edu.reading.practice.usmle.main.PracticeList;
import apps.edu.reading.practice.usmle.utils.CommonUtils;
import host.StubServer;

/**
 * Popup ads: fetched page by page on launch, shown after 120 s on a return from a test result or
 * the progress chart, with impressions and clicks sent to the server and kept in AdsPopupDB.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupAdsTest extends AppTestCase {

	/**
	 * The application context reaches the alarm manager and opens AdsPopupDB.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** The device's external storage is mounted (Robolectric reports it removed). */
	@Before
	public void mountExternalStorage() {
		// The image download writes under external storage, so storage has to read as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void textAdAfter120SecondsOnReturnFromATestResult() throws Exception {
		HomeActivity home = launchHome().get();
		waitForAdsAndImage();
		// The first alert after launch is kept as a reference, so later checks can tell whether a
		// new dialog appeared.
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		final AlertDialog firstUse = ShadowAlertDialog.getLatestAlertDialog();
		firstUse.dismiss();

		ActivityController<PracticeList> list = Robolectric.buildActivity(PracticeList.class,
				new Intent(home, PracticeList.class).putExtra("type", "S1_Anatomy")).setup();
		// Counting from zero, 24 alarm fires reach 120 s, which is not enough yet, and one more
		// passes it.
		AdsPopupCommon.COUNT_SECONDS = 0;
		for (int i = 0; i < 24; i++)
			showPopupAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		backFromTestResult(list);
		assertSame(firstUse, ShadowAlertDialog.getLatestAlertDialog()); // 120 s: not yet

		showPopupAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		backFromTestResult(list);
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Vocabulary Builder", String.valueOf(shadowOf(ad).getTitle()));
		assertEquals("Build your vocabulary with ten new words a day.", String.valueOf(shadowOf(ad).getMessage()));
		// The impression is sent and stored in the background, so the test waits for both.
		assertTrue(idleUntil(() -> StubServer.impressions("1") == 1 && db().isExist("1")));

		ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(idleUntil(() -> StubServer.clicks("1") == 1 && db().isAdsClicked("1")));
		// OK opens the ad's link as the intent's data.
		assertEquals("http://popupads.example/go/1", shadowOf(list.get()).getNextStartedActivity().getDataString());

		// the next return shows the next ad not shown yet
		AdsPopupCommon.COUNT_SECONDS = 125;
		backFromTestResult(list);
		assertEquals("Anatomy Flashcards", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		// Showing an ad leaves it in the fetched list.
		assertEquals(3, AdsPopupCommon.ListAdsPopupObj.size());

		// no app on the device opens the ad's link: OK still counts the click
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(idleUntil(() -> StubServer.clicks("2") == 1));
	}

	@Test
	public void downloadedImageAdShowsInItsOwnScreenOnReturnFromTheProgressChart() throws Exception {
		AdsPopupDB db = db();
		db.insertAds("1", "Vocabulary Builder", CommonUtils.getSysDateTime());
		// Ads 1 and 2 are stored as already shown, so the popup below is ad 3, the image ad.
		db.insertAds("2", "Anatomy Flashcards", CommonUtils.getSysDateTime());
		ActivityController<HomeActivity> controller = launchHome();
		waitForAdsAndImage();

		AdsPopupCommon.COUNT_SECONDS = 125;
		controller.pause();
		AdsPopupCommon.isBackFromProgressChart = true;
		// Resuming with the progress-chart flag set stands in for coming back from the chart.
		controller.resume();
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(AdsPopupImageActivity.class.getName(), started.getComponent().getClassName());

		AdsPopupImageActivity popup = Robolectric.buildActivity(AdsPopupImageActivity.class, started).setup().get();
		ImageView image = (ImageView) popup.findViewById(R.id.promotion_image);
		// The picture is decoded from the file that was downloaded to external storage.
		assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertTrue(idleUntil(() -> StubServer.impressions("3") == 1 && db().isExist("3")));

		image.performClick();
		assertTrue(idleUntil(() -> StubServer.clicks("3") == 1 && db().isAdsClicked("3")));
		assertEquals("http://popupads.example/go/3", shadowOf(popup).getNextStartedActivity().getDataString());
		// Tapping the image also closes the popup.
		assertTrue(popup.isFinishing());

		// no app on the device opens the ad's link: the tap still closes the ad
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		popup = Robolectric.buildActivity(AdsPopupImageActivity.class, started).setup().get();
		popup.findViewById(R.id.promotion_image).performClick();
		assertTrue(popup.isFinishing());

		// a media link without a scheme fails to download, and its folder is removed
		File folder = new File(Environment.getExternalStorageDirectory() + Values.APP_PATH + "/AdsPopup/4");
		new AdsPopupDownloadImage("popupads.example/images/ad4.png", "4").execute("");
		// The folder already exists before the download fails.
		assertTrue(folder.isDirectory());
		assertTrue(idleUntil(() -> !folder.exists()));
	}

	/** Waits until all ads are fetched and the image ad's picture is on external storage. */
	private void waitForAdsAndImage() throws Exception {
		final File image = new File(Environment.getExternalStorageDirectory() + Values.APP_PATH + "/AdsPopup/3/ad3.png");
		// Waits until the downloaded file's length equals the stub file's, so the picture is
		// complete before any popup is checked.
		assertTrue(idleUntil(() -> AdsPopupCommon.ListAdsPopupObj.size() == 3 && AdsPopupCommon.FROM == 10
				&& image.length() == new File("stubs/server/images/ad3.png").length()));
	}

	/** TestResult's Back raises the flag and finishes, so the practice list resumes. */
	private static void backFromTestResult(ActivityController<PracticeList> list) {
		// Pause, then resume with the flag set, as happens when TestResult finishes over the list.
		list.pause();
		AdsPopupCommon.isBackFromTestResult = true;
		list.resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShadowAlarmManager.ScheduledAlarm showPopupAlarm() {
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// The popup's alarm is told apart from the others by its repeat interval. null comes
			// back if it isn't scheduled, and callers then fail on .operation.
			if (alarm.interval == AdsPopupCommon.REPEAT_COUNT_MILLIS)
				return alarm;
		}
		return null;
	}

	private AdsPopupDB db() {
		// Each call opens a new handle on the ads database.
		return new AdsPopupDB(app).open();
	}
}
