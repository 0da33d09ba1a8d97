/*
 * Drives HomeActivity against the stub point server and checks that MarketingCommon.REMAIN_POINT,
 * the points saved in the default shared preferences and the server's stored points agree after
 * each step. The launch sync, the lucky gift at low balances, the Back key's exit dialogs and ad,
 * and the two repeating alarms each run with the main looper pumped by hand, so the order of
 * background replies and screen updates stays under the test's control.
 */
package apps.edu.reading.practice.usmle.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import apps.edu.reading.practice.usmle.AppTestCase;
import apps.edu.reading.practice.usmle.marketing.AdsPopupCommon;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;
import apps.edu.reading.practice.usmle.utils.DeviceUtils;
import host.StubServer;

/**
 * Points on the home screen: the sync with the point service on launch, the lucky gift, the exit
 * dialogs and the 10-minute and 1-minute alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePointsTest extends AppTestCase {

	private static final String TEN_MINUTES = "Use this app at least 10 minutes";
	private static final String RATE = "Please rate us!";

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The same identifier the app sends, so StubServer.points(uuid) reads this device's stored
	 * points.
	 */
	private final String uuid = new DeviceUtils(app).getUUID();

	@Test
	public void knownDeviceGetsItsServerPointsAndKeepsThemWhenTheServerIsDown() throws Exception {
		// The server already knows this device, so the launch takes the known-device path and
		// reports the server's balance instead of the 5000 gift.
		StubServer.setPoints(uuid, 1234);
		ActivityController<HomeActivity> first = launchHome();
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(message(dialog), message(dialog).contains("Now you have 1234 points"));
		assertEquals(1234, MarketingCommon.REMAIN_POINT);
		assertEquals(1234, savedPoints());
		dialog.dismiss();
		// The first activity is torn down so the second launch starts fresh.
		first.pause().stop().destroy();

		StubServer.stop();
		try {
			launchHome();
			assertTrue(idleUntil(() -> AdsPopupCommon.isAppDisable)); // the ad request failed too
			assertEquals(1234, MarketingCommon.REMAIN_POINT);
			assertEquals(1234, savedPoints());
			// With the server down no new dialog appears: the latest is still the first launch's,
			// and the saved 1234 is neither reset nor lost.
			assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			StubServer.start(Integer.getInteger("http.proxyPort", 18080));
		}
	}

	@Test
	public void anUnreadablePointReplyOnFirstRunIsAFailureAndNotZeroPoints() throws Exception {
		StubServer.stop();
		// A raw server on the same port replaces the stub and answers every path with a truncated
		// XML body that cannot be parsed.
		HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort", 18080)), 0);
		broken.createContext("/", ex -> {
			byte[] body = "<Result ResultCount=".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		broken.start();
		try {
			launchHome();
			// Waits for either a log on the network tag or a dialog, so the test continues once
			// the failed reply has been handled.
			assertTrue(idleUntil(() -> !ShadowLog.getLogsForTag("network").isEmpty()
					|| ShadowAlertDialog.getLatestAlertDialog() != null));
			// A parse failure shows no points dialog, rather than treating the reply as zero
			// points.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			// At least 50 remains because the lucky gift added on this launch is not undone by the
			// failure.
			assertTrue("the launch's lucky gift stays", savedPoints() >= 50);
		} finally {
			broken.stop(0);
			StubServer.start(Integer.getInteger("http.proxyPort", 18080));
		}
	}

	@Test
	public void launchAtHundredPointsOrFewerAddsTheLuckyGift() throws Exception {
		// 100 is the highest balance that still gets the gift and 101 the lowest that does not, so
		// the pair pins the threshold.
		for (int saved : new int[] { 100, 101 }) {
			// an earlier launch left these points here and on the server
			StubServer.setPoints(uuid, saved);
			// Marking the first run as done and saving the balance makes the launch read these
			// points instead of taking the first-launch path.
			preferences().edit().putBoolean(app.getPackageName() + ".firsttime", false)
					.putInt(app.getPackageName() + ".points", saved).commit();
			ActivityController<HomeActivity> home = launchHome();
			// Three loaded ad popups mark the end of the launch's background work.
			assertTrue(idleUntil(() -> AdsPopupCommon.ListAdsPopupObj.size() == 3));
			int gift = MarketingCommon.REMAIN_POINT - saved;
			// At 100 the gift lands between 50 and 99, so the balance becomes 150 to 199; at 101
			// nothing is added.
			if (saved == 100)
				assertTrue("gift " + gift, gift >= 50 && gift <= 99);
			else
				assertEquals(0, gift);
			// Whatever the gift, the saved balance equals the one in memory.
			assertEquals(MarketingCommon.REMAIN_POINT, savedPoints());
			home.pause().stop().destroy();
		}
	}

	@Test
	public void backSendsThePointsAndAsksForARatingEveryThirdExitUntilRated() throws Exception {
		HomeActivity home = launchHome().get();
		assertTrue(idleUntil(() -> StubServer.points(uuid) != null && ShadowAlertDialog.getLatestAlertDialog() != null
				&& AdsPopupCommon.ListAdsPopupObj.size() == 3));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// A balance no launch produces, so each server write below is seen to carry the current
		// value.
		MarketingCommon.REMAIN_POINT = 4321;

		// exits 2..7 (none counted yet reads as 1); OK on the rating dialog of exit 4 rates the app
		String[] expected = { TEN_MINUTES, TEN_MINUTES, RATE, TEN_MINUTES, TEN_MINUTES, TEN_MINUTES };
		AlertDialog dialog = null;
		for (int i = 0; i < expected.length; i++) {
			dialog = pressBack(home);
			assertTrue(i + ": " + message(dialog), message(dialog).contains(expected[i]));
			// Each Back sends REMAIN_POINT to the server before its dialog appears.
			assertEquals(Integer.valueOf(MarketingCommon.REMAIN_POINT), StubServer.points(uuid));
			if (i < expected.length - 1) {
				// OK on every dialog but the last keeps the app open for the next Back; the last
				// stays open for its negative button.
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		assertTrue(MarketingCommon.isRated);
		// The OK clicks along the way added 1000 in all: 4321 became 5321.
		assertEquals(Integer.valueOf(5321), StubServer.points(uuid));
		assertEquals(7, preferences().getInt(app.getPackageName() + ".number_of_out", 0));
		// None of the dialogs closed the activity.
		assertFalse(home.isFinishing());

		// Leave: the first ad not yet shown pops up, and closing it ends the app
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Build your vocabulary with ten new words a day.", message(ad));
		assertFalse(home.isFinishing());
		// A second passes on the main looper before the ad's close button is used.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ad.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());

		// offline, Leave finishes at once
		home = launchHome().get();
		assertTrue(idleUntil(() -> AdsPopupCommon.ListAdsPopupObj.size() == 3));
		// A null active network makes CommonUtils.isOnline false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		dialog = pressBack(home);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// No ad dialog follows: the latest dialog is still the exit dialog, and the activity
		// finishes straight away.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(home.isFinishing());
	}

	@Test
	public void tenMinutesInFrontAdd15PointsAndEachMinuteSendsThePoints() throws Exception {
		ActivityController<HomeActivity> controller = launchHome();
		assertTrue(idleUntil(() -> StubServer.points(uuid) != null && MarketingCommon.REMAIN_POINT == 5000));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm tenMinutes = null, oneMinute = null;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// The two repeating alarms are told apart by interval: 600000 ms and 60000 ms.
			if (alarm.interval == 10 * 60 * 1000)
				tenMinutes = alarm;
			if (alarm.interval == 60 * 1000)
				oneMinute = alarm;
		}

		tenMinutes.operation.send(); // the first tick after start is skipped
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5000, MarketingCommon.REMAIN_POINT);
		// The second tick adds 15 points and saves them: 5000 becomes 5015.
		tenMinutes.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5015, MarketingCommon.REMAIN_POINT);
		assertEquals(5015, savedPoints());

		oneMinute.operation.send();
		// The server write happens off the main thread, so the test polls until the server holds
		// 5015.
		assertTrue(idleUntil(() -> Integer.valueOf(5015).equals(StubServer.points(uuid))));

		controller.pause();
		// After pause the activity is not in front, so this tick adds nothing.
		tenMinutes.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5015, MarketingCommon.REMAIN_POINT);
	}

	/**
	 * Presses and lets go of Back on home, as gesture navigation sends it, and returns the dialog
	 * shown once the points are sent.
	 */
	private static AlertDialog pressBack(HomeActivity home) throws Exception {
		// The dialog shown before Back is kept so the wait can tell a new dialog from it.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(home.isFinishing());
		// A ProgressDialog may be the newest dialog while the points are sent; the wait passes
		// over it and returns the dialog that follows.
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	private int savedPoints() {
		// -1 marks a balance never saved, which no real balance equals.
		return preferences().getInt(app.getPackageName() + ".points", -1);
	}

	private static String message(AlertDialog dialog) {
		// String.valueOf turns a dialog without a message into "null" instead of throwing.
		return String.valueOf(shadowOf(dialog).getMessage());
	}
}
