/*
 * Drives real activities by clicking views and following the Intents they start: click pumps the
 * main looper and returns the next started Intent, and follow builds the target activity from it
 * so its extras arrive as the app sent them. Practice rows come from S1_AnatomyHelper's bundled
 * database, so costs of 500, 1000 and 1500 and the open times can be checked on screen and in
 * storage. Points start at 5000 from launchHomeAndSync and are set directly on MarketingCommon to
 * reach the edge cases.
 */
package apps.edu.reading.practice.usmle.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apps.edu.reading.practice.usmle.AppTestCase;
import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.database.S1_AnatomyHelper;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;

/**
 * The practice flow as a user runs it: from the home screen through the practice menus to a
 * subject's practice list, buying or reopening a practice, and its direction screen up to Start.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeFlowTest extends AppTestCase {

	/**
	 * Matches the yyyy/MM/dd HH:mm:ss text CommonUtils.getSysDateTime writes as a practice's open
	 * time, e.g. 2020/01/02 03:04:05.
	 */
	private static final String OPEN_TIME = "\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}";

	@Test
	public void homeButtonsOpenPracticeTestProgressChartAndIntroduction() throws Exception {
		HomeActivity home = launchHomeAndSync();

		// The returned Intent's component names the screen each button started.
		assertEquals(PracticeTest.class.getName(), click(home, R.id.btn_practice_test).getComponent().getClassName());
		assertEquals(ProgressChart.class.getName(), click(home, R.id.btn_progress_chart).getComponent().getClassName());
		Intent intro = click(home, R.id.btn_introduction);
		assertEquals(Introduction.class.getName(), intro.getComponent().getClassName());

		// Built from the clicked Intent, so the Introduction runs as if the button had started it.
		Introduction introduction = Robolectric.buildActivity(Introduction.class, intro).setup().get();
		assertTrue(shownText(introduction.getWindow().getDecorView()).contains("Practise exam questions subject by subject."));
	}

	@Test
	public void practiceMenusOpenEachSubjectsPracticeList() throws Exception {
		HomeActivity home = launchHomeAndSync();
		PracticeTest practiceTest = follow(click(home, R.id.btn_practice_test), PracticeTest.class);

		// Each pair is a menu button on PracticeTest and the subject button inside that menu;
		// menuClasses and titles follow the same order.
		int[][] menus = { { R.id.btn_practice_test1, R.id.btn1_ranal }, { R.id.btn_practice_test2, R.id.btn2_internal_medicine },
				{ R.id.btn_practice_test3, R.id.btn3_microbiology } };
		Class<?>[] menuClasses = { PracticeTest1.class, PracticeTest2.class, PracticeTest3.class };
		String[] titles = { "Renal", "Internal Medicine", "Microbiology" };
		for (int m = 0; m < 3; m++) {
			Intent menuIntent = click(practiceTest, menus[m][0]);
			assertEquals(menuClasses[m].getName(), menuIntent.getComponent().getClassName());
			Activity menu = follow(menuIntent, menuClasses[m].asSubclass(Activity.class));
			PracticeList list = follow(click(menu, menus[m][1]), PracticeList.class);

			assertEquals(titles[m], ((TextView) list.findViewById(R.id.tvw_test_name_1)).getText().toString());
			// The list shows the balance the home screen synced, the first-launch 5000.
			assertEquals("5000", ((TextView) list.findViewById(R.id.tvw_current_points)).getText().toString());
			// Every subject's list shows the same three practices priced 500, 1000 and 1500, none
			// bought yet.
			assertEquals("[Practice 1 15 Questions Point: 500 not practice, Practice 2 15 Questions Point: 1000 not practice,"
					+ " Practice 3 15 Questions Point: 1500 not practice]", rows(list));
		}
	}

	@Test
	public void buyingALockedPracticeSpendsPointsStoresTheOpenTimeAndOpensItsDirection() throws Exception {
		launchHomeAndSync();
		PracticeList list = anatomyList();

		// Position 1 is practice 2, which costs 1000.
		clickRow(list, 1);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertEquals("You will be deducted 1000 points to take this practice?", ((TextView) confirm.findViewById(R.id.tvw_message)).getText().toString());
		confirm.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// 5000 minus 1000 leaves 4000, in memory and in the saved preferences alike.
		assertEquals(4000, MarketingCommon.REMAIN_POINT);
		assertEquals(4000, PreferenceManager.getDefaultSharedPreferences(list).getInt(list.getPackageName() + ".points", 0));
		String[] status = statuses(list);
		assertEquals("not practice", status[0]);
		// Only the bought row gets an open time; the others keep "not practice".
		assertTrue(status[1], status[1].matches(OPEN_TIME));
		assertEquals("not practice", status[2]);
		Intent direction = shadowOf(list).getNextStartedActivity();
		assertEquals(PracticeDirection.class.getName(), direction.getComponent().getClassName());
		// The direction screen receives the practice number, the subject table name, the question
		// count as text and the row's setting.
		assertEquals(2, direction.getIntExtra("practiceNumber", 0));
		assertEquals("S1_Anatomy", direction.getStringExtra("type"));
		assertEquals("15", direction.getStringExtra("questionQuantity"));
		assertEquals("TRUE", direction.getStringExtra("setting"));
	}

	@Test
	public void tooFewPointsLeadToGetPointAndAnOpenedPracticeOpensDirectly() throws Exception {
		launchHomeAndSync();
		PracticeList list = anatomyList();

		// One point short of practice 2: nothing is spent or stored, and OK leads to Get Point.
		MarketingCommon.REMAIN_POINT = 999;
		clickRow(list, 1);
		Dialog notEnough = ShadowDialog.getLatestDialog();
		assertEquals("Not enough points", ((TextView) notEnough.findViewById(R.id.tvw_dialog_title)).getText().toString());
		notEnough.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GetPoint.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertFalse(notEnough.isShowing());
		// Leaving for Get Point keeps the balance at 999 and the row unbought.
		assertEquals(999, MarketingCommon.REMAIN_POINT);
		assertEquals("not practice", statuses(list)[1]);

		// Exactly enough points still buys it.
		MarketingCommon.REMAIN_POINT = 1000;
		// A balance equal to the cost passes the check, so the confirm dialog appears.
		clickRow(list, 1);
		assertEquals("Confirm", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvw_dialog_title)).getText().toString());
		// Dismissed without OK, so nothing is spent.
		ShadowDialog.getLatestDialog().dismiss();

		// A practice opened earlier opens without a dialog or cost, and its open time is renewed.
		S1_AnatomyHelper db = new S1_AnatomyHelper(list);
		db.updateStatus("2001/02/03 04:05:06", 3);
		db.close();
		list = anatomyList();
		// Clears the recorded dialogs so the null check below sees only what this click shows.
		ShadowDialog.reset();
		clickRow(list, 2);
		assertNull(ShadowDialog.getLatestDialog());
		Intent direction = shadowOf(list).getNextStartedActivity();
		assertEquals(PracticeDirection.class.getName(), direction.getComponent().getClassName());
		assertEquals(3, direction.getIntExtra("practiceNumber", 0));
		assertEquals("2001/02/03 04:05:06", direction.getStringExtra("status"));
		// Still 1000: reopening a bought practice costs nothing.
		assertEquals(1000, MarketingCommon.REMAIN_POINT);
		String opened = statuses(list)[2];
		// Reopening replaces the stored open time with the current time.
		assertTrue(opened, opened.matches(OPEN_TIME) && !opened.equals("2001/02/03 04:05:06"));
	}

	@Test
	public void directionShowsThePracticeSavesTheChosenModeAndStartsThatTest() throws Exception {
		launchHomeAndSync();
		PracticeList list = anatomyList();
		clickRow(list, 1);
		// OK buys practice 2 for 1000 points and starts its direction screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		PracticeDirection direction = follow(shadowOf(list).getNextStartedActivity(), PracticeDirection.class);

		String shown = shownText(direction.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Practice 2") && shown.contains("15 Questions")
				&& shown.contains("Select the choice that best answers the question asked."));
		View directionTab = direction.findViewById(R.id.direction_content), settingsTab = direction.findViewById(R.id.settings_content);
		// The settings and direction radio buttons swap which content view is shown, one VISIBLE
		// and the other GONE.
		direction.findViewById(R.id.rdb_settings).performClick();
		assertEquals(View.GONE, directionTab.getVisibility());
		assertEquals(View.VISIBLE, settingsTab.getVisibility());
		direction.findViewById(R.id.rdb_direction).performClick();
		assertEquals(View.VISIBLE, directionTab.getVisibility());
		assertEquals(View.GONE, settingsTab.getVisibility());

		// The row's "TRUE" starts as Multiple Choices; choosing True/False saves "FALSE" for
		// practice 2 only, and Start opens the true/false test.
		direction.findViewById(R.id.rdb_settings).performClick();
		direction.findViewById(R.id.ckb_true_false).performClick();
		// Only row 2 changed to FALSE; rows 1 and 3 keep TRUE.
		assertEquals("[TRUE, FALSE, TRUE]", settings(direction));
		Intent test = click(direction, R.id.btn_start_test);
		assertEquals(TrueFalseTest.class.getName(), test.getComponent().getClassName());
		assertEquals(2, test.getIntExtra("practiceNumber", 0));
		assertEquals("S1_Anatomy", test.getStringExtra("type"));
		assertEquals("15", test.getStringExtra("questionQuantity"));
		// A default of true makes this check fail if the extra is missing.
		assertFalse(test.getBooleanExtra("multiChoice", true));
		// Start also finishes the direction screen.
		assertTrue(direction.isFinishing());

		// Reopened from the list, the practice comes with its saved "FALSE"; tapping the Multiple
		// Choices label saves "TRUE" again and Start opens the multiple-choice test.
		list = anatomyList();
		clickRow(list, 1);
		Intent again = shadowOf(list).getNextStartedActivity();
		assertEquals("FALSE", again.getStringExtra("setting"));
		direction = follow(again, PracticeDirection.class);
		// Tapping the label, not only its check box, switches the mode.
		direction.findViewById(R.id.tv_multiple_choices).performClick();
		assertEquals("[TRUE, TRUE, TRUE]", settings(direction));
		test = click(direction, R.id.btn_start_test);
		assertEquals(MultiChoiceTest.class.getName(), test.getComponent().getClassName());
		// Here a default of false makes a missing extra fail.
		assertTrue(test.getBooleanExtra("multiChoice", false));
		assertEquals(2, test.getIntExtra("practiceNumber", 0));
	}

	/** The Anatomy list as PracticeTest1's button starts it. */
	private static PracticeList anatomyList() {
		// PracticeTest1 is started directly, without the home screen.
		PracticeTest1 menu = Robolectric.buildActivity(PracticeTest1.class).setup().get();
		return follow(click(menu, R.id.btn1_anatomy), PracticeList.class);
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the click started nothing; the caller's getComponent then fails the test.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static <T extends Activity> T follow(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume with the Intent's extras.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void clickRow(PracticeList list, int position) {
		ListView lv = (ListView) list.findViewById(R.id.lv_practice_list);
		// populateItems lays out the adapter rows so getChildAt returns real row views.
		shadowOf(lv).populateItems();
		// performItemClick calls the list's item click listener as a tap would.
		lv.performItemClick(lv.getChildAt(position), position, lv.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of each shown row. */
	private static String rows(PracticeList list) {
		ListView lv = (ListView) list.findViewById(R.id.lv_practice_list);
		shadowOf(lv).populateItems();
		StringBuilder rows = new StringBuilder("[");
		// Only rows laid out by populateItems are read; all three practices fit.
		for (int i = 0; i < lv.getChildCount(); i++) {
			View row = lv.getChildAt(i);
			rows.append(i == 0 ? "" : ", ").append(text(row, R.id.tvw_practice_number)).append(' ').append(text(row, R.id.tvw_question_quantity))
					.append(' ').append(text(row, R.id.tvw_points)).append(' ').append(text(row, R.id.tvw_time));
		}
		return rows.append(']').toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String[] statuses(Activity activity) {
		// Column 3 is the status; splitting on ", " works since neither "not practice" nor an open
		// time contains a comma.
		return column(activity, 3).split(", ");
	}

	private static String settings(Activity activity) {
		// Column 10 is the setting, e.g. "[TRUE, FALSE, TRUE]" in row order.
		return "[" + column(activity, 10) + "]";
	}

	/** One column of the Anatomy practice rows, as stored. */
	private static String column(Activity activity, int index) {
		// A fresh helper per call reads what the activities have written; cursor and helper are
		// both closed afterwards.
		S1_AnatomyHelper db = new S1_AnatomyHelper(activity);
		Cursor cs = db.select("SELECT * FROM " + S1_AnatomyHelper.TABLE_PRACTICE_LIST + ";");
		StringBuilder values = new StringBuilder();
		while (cs.moveToNext()) {
			values.append(values.length() == 0 ? "" : ", ").append(cs.getString(index));
		}
		cs.close();
		db.close();
		return values.toString();
	}

	private static String shownText(View view) {
		StringBuilder shown = new StringBuilder();
		// Unlike HomeLaunchTest's collectText, empty texts are kept, each followed by a newline.
		if (view instanceof TextView && view.isShown()) {
			shown.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				shown.append(shownText(((ViewGroup) view).getChildAt(i)));
			}
		}
		return shown.toString();
	}
}
