/*
 * Base for the Robolectric tests: before each test it starts and resets a local stub HTTP server,
 * and subclasses launch HomeActivity against it while pumping the main looper so the app's worker
 * threads can post their results. idleUntil is the polling loop the other helpers build on.
 */
package apps.edu.reading.practice.usmle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import apps.edu.reading.practice.usmle.main.HomeActivity;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;
import host.StubServer;

/**
 * Starts the stub server for the app's http calls and runs the main looper until the app's
 * background threads have handed their results back.
 */
public abstract class AppTestCase {

	@Before
	public void startStubServer() {
		// The port comes from the http.proxyPort system property, 18080 when unset; reset clears
		// state left by the previous test of the class.
		StubServer.start(Integer.getInteger("http.proxyPort", 18080));
		StubServer.reset();
	}

	/**
	 * A test class with another sandbox (graphics mode, sdk) loads its own StubServer class, which
	 * binds the same port: the server is let go when each class ends.
	 */
	@AfterClass
	public static void stopStubServer() {
		StubServer.stop();
	}

	/** Runs the main looper until the condition holds, for five seconds at most. */
	protected static boolean idleUntil(Callable<Boolean> condition) throws Exception {
		// 100 rounds with a 50 ms sleep make the five seconds; each round first runs queued
		// main-thread work, so results posted by background threads arrive before the check.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Launches the home screen and waits until the first launch's 5000 points are in. */
	protected static HomeActivity launchHomeAndSync() throws Exception {
		HomeActivity home = launchHome().get();
		// The launch sync ends in a dialog; waiting for it shows the sync finished, and
		// REMAIN_POINT must then hold the first-launch 5000.
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		assertEquals(5000, MarketingCommon.REMAIN_POINT);
		return home;
	}

	/** Starts HomeActivity as the launcher does. */
	protected static ActivityController<HomeActivity> launchHome() {
		// setup drives create, start, post-create, resume and making visible, as a launcher start
		// would.
		return Robolectric.buildActivity(HomeActivity.class).setup();
	}
}
