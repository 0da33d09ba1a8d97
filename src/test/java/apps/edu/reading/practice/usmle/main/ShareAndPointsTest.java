/*
 * Drives the home screen's points features from their own buttons and checks two balances: the
 * in-memory MarketingCommon.REMAIN_POINT and the copy saved in default shared preferences under
 * the package name plus ".points". Each test that checks points starts from launchHomeAndSync with
 * 5000. Buying, sharing on Facebook, rating and visiting the store each add a fixed amount, so
 * each expected balance is 5000 plus that amount. Helpers walk the app's dialogs: openShareDialog
 * opens the share dialog, clickOk checks and confirms the latest alert, and nextStarted or
 * sentMail take the intent the app started. REMAIN_POINT, NUMBER_OF_SHARE, StoreBilling.paid and
 * the Facebook session are static, so the tests set or reset them where they depend on them.
 */
package apps.edu.reading.practice.usmle.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import apps.edu.reading.practice.usmle.AppTestCase;
import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.dialog.BuyPackageDialog;
import apps.edu.reading.practice.usmle.dialog.ShareDialog;
import apps.edu.reading.practice.usmle.facebook.FacebookActivity;
import apps.edu.reading.practice.usmle.facebook.FacebookLike;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;
import billing.StoreBilling;

import com.facebook.Session;

/**
 * Getting points, the share dialog, the promotion image and more apps, each from
 * the home screen's own buttons.
 */
@RunWith(RobolectricTestRunner.class)
// The app's own clock calls follow the device clock, so idleFor can move a day.
@Config(instrumentedPackages = "apps.edu.reading.practice.usmle")
public class ShareAndPointsTest extends AppTestCase {

	@Test
	public void getPointListsPackagesAndAddsPointsOnlyWhenTheStorePays() throws Exception {
		HomeActivity home = launchHomeAndSync();
		home.findViewById(R.id.btn_get_point).performClick();
		GetPoint getPoint = Robolectric.buildActivity(GetPoint.class, nextStarted(home, GetPoint.class)).setup().get();
		TextView current = (TextView) getPoint.findViewById(R.id.tvw_current_points);
		assertEquals("5000", current.getText().toString());

		ListView list = (ListView) getPoint.findViewById(R.id.lv_get_point);
		// populateItems makes the ListView create its rows, so getChildCount and getChildAt see
		// all three packages.
		shadowOf(list).populateItems();
		String[][] shipped = { { "Package 1", "Points: 1000", "$0.99" }, { "Package 2", "Points: 5000", "$2.99" },
				{ "Package 3", "Points: 12000", "$4.99" } };
		assertEquals(shipped.length, list.getChildCount());
		for (int i = 0; i < shipped.length; i++) {
			View row = list.getChildAt(i);
			assertArrayEquals(shipped[i], new String[] { text(row, R.id.tvw_package_name), text(row, R.id.tvw_point),
					text(row, R.id.btn_price) });
		}

		// The store stand-in answers unpaid: nothing is added.
		buy(list.getChildAt(0));
		assertEquals("The purchase was not completed", ShadowToast.getTextOfLatestToast());
		// The failed purchase leaves the static balance and the label at 5000.
		assertEquals(5000, MarketingCommon.REMAIN_POINT);
		assertEquals("5000", current.getText().toString());

		// StoreBilling.paid is static, so it is set only around the second purchase and restored
		// in finally; later tests stay on the unpaid path even if buy fails.
		StoreBilling.paid = true;
		try {
			buy(list.getChildAt(1));
		} finally {
			StoreBilling.paid = false;
		}
		// Package 2 carries 5000 points, so 5000 + 5000 = 10000 appears in the static field, in
		// the preferences and on the label.
		assertEquals("You have got 5000 points", ShadowToast.getTextOfLatestToast());
		assertEquals(10000, MarketingCommon.REMAIN_POINT);
		assertEquals(10000, savedPoints(home));
		assertEquals("10000", current.getText().toString());
	}

	@Test
	public void facebookShareCreditsPointsAfterLoginAndPost() throws Exception {
		HomeActivity home = launchHomeAndSync();
		// The Facebook button first asks for confirmation, and OK makes home start
		// FacebookActivity.
		openShareDialog(home).findViewById(R.id.btn_facebook).performClick();
		clickOk("Share this app to get free points. You can get 500 points for each sharing");

		// A null active session sends FacebookActivity down its login path.
		Session.setActiveSession(null);
		ActivityController<FacebookActivity> facebook = Robolectric.buildActivity(FacebookActivity.class,
				nextStarted(home, FacebookActivity.class)).setup();
		// FacebookActivity waits two seconds before it shares; without a session it asks for login.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		// Login is requested through startActivityForResult, and no points are given while it is
		// pending.
		ShadowActivity.IntentForResult login = shadowOf(facebook.get()).getNextStartedActivityForResult();
		assertEquals(Session.LOGIN_ACTION, login.intent.getAction());
		assertEquals(5000, MarketingCommon.REMAIN_POINT);

		// Answering the login with RESULT_OK lets the activity post, add 500 (5000 → 5500), count
		// one share and finish.
		shadowOf(facebook.get()).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
		assertTrue(idleUntil(() -> facebook.get().isFinishing()));
		assertEquals("!We present you 500 points", ShadowToast.getTextOfLatestToast());
		assertEquals(5500, MarketingCommon.REMAIN_POINT);
		assertEquals(5500, savedPoints(home));
		assertEquals(1, MarketingCommon.NUMBER_OF_SHARE);
	}

	@Test
	public void facebookSharesThreeTimesEachDayWhetherTheAppIsStartedAgainOrKeptOpen() throws Exception {
		HomeActivity home = launchHomeAndSync();
		// The session is cleared only once; after the first login it stays active, so
		// shareOnFacebook must also cope with a share that is never asked to log in.
		Session.setActiveSession(null);
		for (int i = 0; i < 3; i++) {
			shareOnFacebook(home);
		}
		// A fourth share on the same day is refused. startAgain zeroes NUMBER_OF_SHARE, and the
		// refusal still holds, so the daily limit is not kept in that field alone.
		assertShareRefused(home);
		home = startAgain();
		assertShareRefused(home);

		// A day later, started again: one share, then after another start two more.
		shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.HOURS);
		home = startAgain();
		// Only two more shares are allowed after the next restart, so the count since the day
		// changed is kept across starts.
		shareOnFacebook(home);
		home = startAgain();
		shareOnFacebook(home);
		shareOnFacebook(home);
		assertShareRefused(home);

		// Another day later, kept open.
		shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.HOURS);
		for (int i = 0; i < 3; i++) {
			shareOnFacebook(home);
		}
		assertShareRefused(home);
		// Nine paid shares give 5000 + 9 × 500 = 9500, and the stored count_share holds 3, the
		// current day's shares.
		assertEquals(5000 + 9 * 500, savedPoints(home));
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(home).getInt(MarketingCommon.PACKAGE_NAME + ".count_share", -1));
	}

	@Test
	public void facebookLoginNotCompletedCreditsNothing() throws Exception {
		HomeActivity home = launchHomeAndSync();
		Session.setActiveSession(null);
		FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class,
				new Intent(home, FacebookActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		ShadowActivity.IntentForResult login = shadowOf(facebook).getNextStartedActivityForResult();
		// RESULT_CANCELED with no data means the login did not complete, so nothing is posted and
		// both balances stay at 5000.
		shadowOf(facebook).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5000, MarketingCommon.REMAIN_POINT);
		assertEquals(5000, savedPoints(home));
	}

	@Test
	public void rateAppAddsPointsOnlyOnce() throws Exception {
		HomeActivity home = launchHomeAndSync();
		ShareDialog share = openShareDialog(home);
		share.findViewById(R.id.btn_rate_app).performClick();
		// After OK sends the user to the store page for this package, both balances are 6000,
		// which is 1000 more.
		clickOk("Do you like this app? Please rate us!");
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=apps.edu.reading.practice.usmle", store.getDataString());
		assertEquals(6000, MarketingCommon.REMAIN_POINT);
		assertEquals(6000, savedPoints(home));

		// Cancelling the More Apps dialog must not make the app ratable again.
		home.findViewById(R.id.btn_more_apps).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The second press on rate shows the reviewed message, starts nothing and keeps the 6000
		// points.
		share.findViewById(R.id.btn_rate_app).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("You have reviewed this app!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(6000, MarketingCommon.REMAIN_POINT);
	}

	@Test
	public void twitterAndWeiboAreUnderConstructionAndMailButtonsOpenAMailChooser() throws Exception {
		HomeActivity home = launchHomeAndSync();
		ShareDialog share = openShareDialog(home);
		// Counting toasts from here ignores any shown earlier, so the increase of 2 belongs to the
		// two buttons.
		int toasts = ShadowToast.shownToastCount();
		share.findViewById(R.id.btn_twitter).performClick();
		share.findViewById(R.id.btn_weibo).performClick();
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertEquals("Under Construction", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowToast.showedToast("Under Construction"));

		// The share mail has no recipients; its body begins with the share text and carries the
		// app's store link.
		share.findViewById(R.id.btn_email).performClick();
		Intent mail = sentMail(home);
		assertArrayEquals(new String[0], mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(home.getString(R.string.share_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.startsWith(home.getString(R.string.share_email_content)));
		assertTrue(body, body.contains("http://play.google.com/store/apps/details?id=apps.edu.reading.practice.usmle"));

		// Feedback goes to MarketingCommon.GOAL_MAIL_FEEDBACK, with a subject built around the app
		// name.
		share.findViewById(R.id.btn_feedback).performClick();
		Intent feedback = sentMail(home);
		assertArrayEquals(MarketingCommon.GOAL_MAIL_FEEDBACK, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("[Google Play][" + home.getString(R.string.app_name) + "] - Feedback",
				feedback.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(home.getString(R.string.feedback_email_content), feedback.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void promotionImageTellsHowToEarnPoints() throws Exception {
		HomeActivity home = launchHomeAndSync();
		// Tapping the promotion image raises an alert whose message lists the ways to earn points.
		home.findViewById(R.id.img_promotion).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("To earn points to buy unlocked test, you can:"));
		assertTrue(message, message.contains("Share this app to get 500 points for each sharing"));
		assertTrue(message, message.contains("You will get 15 points each 10'"));
	}

	@Test
	public void moreAppsOpensTheStorePageForPoints() throws Exception {
		HomeActivity home = launchHomeAndSync();
		// Confirming More Apps opens the developer's store page and adds 200 points (5000 → 5200).
		home.findViewById(R.id.btn_more_apps).performClick();
		clickOk("Do you want go to Store to view More apps");
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer", store.getDataString());
		assertEquals(5200, MarketingCommon.REMAIN_POINT);
		assertEquals(5200, savedPoints(home));
	}

	@Test
	public void moreAppsAndFacebookLikeScreensOpen() throws Exception {
		// Only home's launch is needed; MoreApps and FacebookLike are built directly, without
		// intents from home.
		launchHomeAndSync();
		MoreApps moreApps = Robolectric.buildActivity(MoreApps.class).setup().get();
		ListView categories = (ListView) moreApps.findViewById(R.id.lv_category);
		View container = moreApps.findViewById(R.id.lv_container);
		shadowOf(categories).populateItems();
		String[] names = { "All Categories", "Education", "Game", "Entertaiment" };
		assertEquals(names.length, categories.getChildCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(categories.getChildAt(i), R.id.tvw_name));
		}
		// The filter button toggles the category container between GONE and VISIBLE, and picking a
		// category hides it again.
		moreApps.findViewById(R.id.btn_filter).performClick();
		assertEquals(View.GONE, container.getVisibility());
		moreApps.findViewById(R.id.btn_filter).performClick();
		assertEquals(View.VISIBLE, container.getVisibility());
		shadowOf(categories).performItemClick(1);
		assertEquals(View.GONE, container.getVisibility());

		FacebookLike like = Robolectric.buildActivity(FacebookLike.class).setup().get();
		// FacebookLike loads the like plugin in its WebView; the check covers only the URL's start
		// and the URL-encoded page address at its end.
		String url = shadowOf((android.webkit.WebView) like.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://www.facebook.com/plugins/like.php?api_key="));
		assertTrue(url, url.endsWith("&href=http%3A%2F%2Fwww.likepage.example%2F"));
	}

	/** Closes nothing and starts home again, as a new process does, with the share count at its initial 0. */
	private static HomeActivity startAgain() {
		// NUMBER_OF_SHARE is static and would otherwise survive the relaunch, so it is zeroed to
		// match a fresh process.
		MarketingCommon.NUMBER_OF_SHARE = 0;
		HomeActivity home = launchHome().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** Home, Share, Facebook, OK; logs in when asked and waits for the Facebook screen to close with 500 points. */
	private static void shareOnFacebook(HomeActivity home) throws Exception {
		// The balance is read first, so the final check holds whatever earlier shares added.
		int points = MarketingCommon.REMAIN_POINT;
		openShareDialog(home).findViewById(R.id.btn_facebook).performClick();
		clickOk("Share this app to get free points. You can get 500 points for each sharing");
		ActivityController<FacebookActivity> facebook = Robolectric.buildActivity(FacebookActivity.class,
				nextStarted(home, FacebookActivity.class)).setup();
		// Three seconds covers FacebookActivity's two-second wait before it shares.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		ShadowActivity.IntentForResult login = shadowOf(facebook.get()).getNextStartedActivityForResult();
		// Login is asked for only while no session is active, so the first share in a run logs in
		// and later ones can go straight to posting; both paths must end with the activity
		// finishing.
		if (login != null) {
			shadowOf(facebook.get()).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
		}
		assertTrue(idleUntil(() -> facebook.get().isFinishing()));
		assertEquals(points + 500, MarketingCommon.REMAIN_POINT);
	}

	private static void assertShareRefused(HomeActivity home) {
		// Earlier started intents are cleared first, so the final null check proves that the
		// refused press started nothing.
		shadowOf(home).clearNextStartedActivities();
		openShareDialog(home).findViewById(R.id.btn_facebook).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("You have shared enough 3 times in day. Please share to earn free points in next day",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	private static ShareDialog openShareDialog(HomeActivity home) {
		home.findViewById(R.id.btn_share).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The latest dialog is cast to ShareDialog, so any other dialog on top fails here with a
		// ClassCastException.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return (ShareDialog) dialog;
	}

	/** Checks the alert now shown and presses its positive button. */
	private static void clickOk(String message) {
		// Idling first lets the click that raised the alert finish showing it, and idling
		// afterwards lets the positive button's work run.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a package row's price, then Buy in the dialog it opens. */
	private static void buy(View row) {
		row.findViewById(R.id.btn_price).performClick();
		BuyPackageDialog dialog = (BuyPackageDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog closes whether or not the store pays, so only the toast and the balance tell
		// the two outcomes apart.
		assertFalse(dialog.isShowing());
	}

	private static Intent nextStarted(Activity from, Class<?> screen) {
		// Each call takes the next started intent in order; if nothing was started, getComponent
		// on null fails the test.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The mail inside the chooser the app started last. */
	private static Intent sentMail(HomeActivity home) {
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The app wraps its send intent in a chooser, and the mail itself sits in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		return mail;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int savedPoints(Context context) {
		// When no balance was saved, -1 is returned, which matches none of the expected values.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt(MarketingCommon.PACKAGE_NAME + ".points", -1);
	}
}
