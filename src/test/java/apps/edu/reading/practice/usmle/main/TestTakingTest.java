/*
 * Robolectric tests that drive the multiple-choice and true/false test screens the way a user
 * would, then check what was stored and what was passed on. Each test opens a test through the
 * direction screen, then answers, moves between questions, changes the font, shares, quits or
 * submits. It then checks the practice row in the subject's database, the result screen's intent
 * extras and the bonus points. The static helpers work in sequence: openTest and follow start
 * screens, click runs the main looper after each press, the answer helpers leave the screen on the
 * last question, and submit must come before savedCounts.
 */
package apps.edu.reading.practice.usmle.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import apps.edu.reading.practice.usmle.AppTestCase;
import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.common.Values;
import apps.edu.reading.practice.usmle.database.S1_RenalHelper;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;

/**
 * The multiple-choice and true/false tests of practice 1 of S1_Renal, started as the
 * user starts them (home screen, then the practice's direction screen and its Start button). In
 * the subject's database, question n of that practice has choice ((n - 1) % 5) + 1 as its key and
 * "(marked correct)" at the end of that choice's text.
 */
@RunWith(RobolectricTestRunner.class)
public class TestTakingTest extends AppTestCase {
	/**
	 * Passed as the "type" extra by openTest.
	 */
	static final String TYPE = "S1_Renal";
	/** A practice's status when it has just been bought; the purchase dialog passes it on. */
	static final String FIRST_ATTEMPT = "not practice";
	/** A practice opened again carries its open time as status. */
	static final String REOPENED = "2024/05/01 10:00:00";
	/**
	 * Index c - 1 holds the box for choice c (A to E), which answerMultipleChoice and the checking
	 * loops rely on.
	 */
	static final int[] CHOICES = { R.id.ckb_a, R.id.ckb_b, R.id.ckb_c, R.id.ckb_d, R.id.ckb_e };
	static final int[] CHOICE_TEXTS = { R.id.tvw_answer1_text, R.id.tvw_answer2_text, R.id.tvw_answer3_text,
			R.id.tvw_answer4_text, R.id.tvw_answer5_text };

	@Test
	public void multipleChoiceTestTakesAnswersAndSubmitsTheCounts() throws Exception {
		// The home activity is the Context that openTest starts from and that savedCounts opens
		// the database with.
		HomeActivity home = launchHomeAndSync();
		MultiChoiceTest test = openTest(home, MultiChoiceTest.class, FIRST_ATTEMPT);
		assertEquals("Question 1/15", text(test, R.id.tvw_question_position));
		assertEquals("1. S1 Renal practice 1, question 1: which choice is marked correct?", text(test, R.id.tvw_question_text));
		assertEquals("A. Choice A for question 1 (marked correct)", text(test, R.id.tvw_answer1_text));
		assertEquals("E. Choice E for question 1", text(test, R.id.tvw_answer5_text));

		// The font dialog's bar starts at 15, so progress 10 is size 25.
		chooseFont(test, 10);
		// FONT_SIZE is static, so the new size stays shared state after the dialog closes.
		assertEquals(25, Values.FONT_SIZE);
		// The question and choice views take the new size at once, without moving to another
		// question.
		assertEquals(25f, ((TextView) test.findViewById(R.id.tvw_question_text)).getTextSize(), 0f);
		assertEquals(25f, ((TextView) test.findViewById(R.id.tvw_answer5_text)).getTextSize(), 0f);

		// The share mail carries the whole current question as plain text.
		String mail = sharedMail(test);
		for (String part : new String[] { "Question 1/15", "1. S1 Renal practice 1, question 1:",
				"A. Choice A for question 1 (marked correct)", "E. Choice E for question 1" }) {
			assertTrue(mail, mail.contains(part));
		}

		// Quit asks first; No keeps the test.
		click(test, R.id.btn_quit);
		// The latest dialog here is the quit confirmation that btn_quit just opened.
		clickInDialog(R.id.btn_cancel);
		assertFalse(test.isFinishing());

		// 11 right, 2 wrong and 2 left: 73%.
		int[] answers = new int[15];
		for (int n = 1; n <= 13; n++) {
			// Questions 1 to 11 get their key. Questions 12 and 13 get the next choice, wrapping E
			// to A: question 12 has key 2 and gets 3, question 13 has key 3 and gets 4. Questions
			// 14 and 15 stay 0 and so are skipped; 11 of 15 is 73.3%.
			answers[n - 1] = n <= 11 ? key(n) : key(n) % 5 + 1;
		}
		// No Next is pressed after question 15, so the screen stays there.
		answerMultipleChoice(test, answers);
		assertFalse(test.findViewById(R.id.btn_next).isEnabled());
		// Walks back from 15 to 1 with Previous, checking that each question kept exactly the box
		// it was given and that a skipped one has none.
		for (int n = 15; n >= 1; n--) {
			assertEquals("Question " + n + "/15", text(test, R.id.tvw_question_position));
			for (int c = 1; c <= 5; c++) {
				assertEquals("question " + n + " choice " + c, answers[n - 1] == c, checked(test, CHOICES[c - 1]));
			}
			if (n > 1) {
				click(test, R.id.btn_previous);
			}
		}
		// On question 1, Previous is disabled just as Next is on question 15.
		assertFalse(test.findViewById(R.id.btn_previous).isEnabled());

		// A first attempt with at least 70% right earns 15 * 4 points.
		int points = MarketingCommon.REMAIN_POINT;
		Intent result = submit(test);
		assertEquals(points + 60, MarketingCommon.REMAIN_POINT);
		// The points are also written to the default shared preferences under the package name
		// plus ".points".
		assertEquals(points + 60, PreferenceManager.getDefaultSharedPreferences(home).getInt(MarketingCommon.PACKAGE_NAME + ".points", 0));
		assertEquals("Finish the test with 70% correct answers, you get 60 points", ShadowToast.getTextOfLatestToast());
		// Multiple-choice counts sit in columns 4 to 6 of the practice row.
		assertEquals(Arrays.asList(11, 2, 2), savedCounts(home, 4));
		// totalNumber is the sum of the three counts: 11 + 2 + 2 = 15.
		assertEquals(Arrays.asList(15, 11, 2, 2), Arrays.asList(result.getIntExtra("totalNumber", -1),
				result.getIntExtra("numberCorrect", -1), result.getIntExtra("numberIncorrect", -1), result.getIntExtra("numberSkip", -1)));
		assertTrue(result.getBooleanExtra("multiChoice", false));
		// The practice number is carried through from the extra openTest set.
		assertEquals(1, result.getIntExtra("practiceNumber", 0));
	}

	@Test
	public void trueFalseTestJudgesStatementsAndSubmitsTheCounts() throws Exception {
		HomeActivity home = launchHomeAndSync();
		TrueFalseTest test = openTest(home, TrueFalseTest.class, FIRST_ATTEMPT);
		assertEquals("Question 1/15", text(test, R.id.tvw_question_position));
		assertEquals("1. S1 Renal practice 1, question 1: which choice is marked correct?", text(test, R.id.tvw_question_text));
		// The statement is one of the choice texts, so its truth can be read from the "(marked
		// correct)" suffix. trim drops any padding so that the pattern and the mail search use the
		// bare text.
		String statement = text(test, R.id.tvw_random_answer_text).trim();
		assertTrue(statement, statement.matches("Choice [A-E] for question 1( \\(marked correct\\))?"));

		chooseFont(test, 5);
		assertEquals(20, Values.FONT_SIZE);
		assertEquals(20f, ((TextView) test.findViewById(R.id.tvw_random_answer_text)).getTextSize(), 0f);

		String mail = sharedMail(test);
		// A true/false mail has an "Answer____" blank in place of the choice list.
		for (String part : new String[] { "Question 1/15", "1. S1 Renal practice 1, question 1:", "Answer____", statement }) {
			assertTrue(mail, mail.contains(part));
		}

		click(test, R.id.btn_quit);
		clickInDialog(R.id.btn_cancel);
		assertFalse(test.isFinishing());

		// 14 judged rightly, the last one left: 93%.
		int[] verdicts = new int[15];
		// Indices 0 to 13 get a right verdict and index 14 stays 0, so question 15 is skipped; 14
		// of 15 is 93.3%.
		Arrays.fill(verdicts, 0, 14, 1);
		boolean[] truth = answerTrueFalse(test, verdicts);
		int trueStatements = 0;
		for (int n = 15; n >= 1; n--) {
			trueStatements += truth[n - 1] ? 1 : 0;
			// A right verdict checks True on a true statement and False on a false one. A skipped
			// statement has neither box checked.
			boolean saidTrue = verdicts[n - 1] != 0 && truth[n - 1];
			boolean saidFalse = verdicts[n - 1] != 0 && !truth[n - 1];
			assertEquals("question " + n, saidTrue, checked(test, R.id.ckb_true));
			assertEquals("question " + n, saidFalse, checked(test, R.id.ckb_false));
			// ckb_small_false has to follow ckb_false.
			assertEquals("question " + n, saidFalse, checked(test, R.id.ckb_small_false));
			if (n > 1) {
				click(test, R.id.btn_previous);
			}
		}
		// Half the statements, rounded down, are true.
		assertEquals(7, trueStatements);

		// A first attempt with at least 90% right earns 15 * 2 points.
		int points = MarketingCommon.REMAIN_POINT;
		Intent result = submit(test);
		// 30 points is 15 questions * 2.
		assertEquals(points + 30, MarketingCommon.REMAIN_POINT);
		assertEquals("Finish the test with 90% correct answers, you get 30 points", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(14, 0, 1), savedCounts(home, 7));
		// True/false counts go to columns 7 to 9 only; the multiple-choice columns stay 0.
		assertEquals(Arrays.asList(0, 0, 0), savedCounts(home, 4));
		assertEquals(Arrays.asList(15, 14, 0, 1), Arrays.asList(result.getIntExtra("totalNumber", -1),
				result.getIntExtra("numberCorrect", -1), result.getIntExtra("numberIncorrect", -1), result.getIntExtra("numberSkip", -1)));
		// The default is true, so reading false shows the extra is present and false.
		assertFalse(result.getBooleanExtra("multiChoice", true));
	}

	@Test
	public void bonusOnlyForAGoodScoreOnAFirstAttempt() throws Exception {
		HomeActivity home = launchHomeAndSync();
		int points = MarketingCommon.REMAIN_POINT;
		int toasts = ShadowToast.shownToastCount();
		int[] allRight = new int[15];
		for (int n = 1; n <= 15; n++) {
			allRight[n - 1] = key(n);
		}
		// 10 of 15 right (67%) on a first attempt.
		int[] tenRight = allRight.clone();
		for (int n = 11; n <= 15; n++) {
			// Questions 11 to 15 get a wrong choice, giving 10 right and 5 wrong: 66.7%, under the
			// 70% the bonus needs.
			tenRight[n - 1] = key(n) % 5 + 1;
		}
		MultiChoiceTest mc = openTest(home, MultiChoiceTest.class, FIRST_ATTEMPT);
		answerMultipleChoice(mc, tenRight);
		submit(mc);
		assertEquals(Arrays.asList(10, 5, 0), savedCounts(home, 4));
		// All right on a practice opened again.
		mc = openTest(home, MultiChoiceTest.class, REOPENED);
		answerMultipleChoice(mc, allRight);
		submit(mc);
		// A later submission replaces the row's counts rather than adding to them.
		assertEquals(Arrays.asList(15, 0, 0), savedCounts(home, 4));

		// True/false: 13 of 15 right (87%) on a first attempt, then all right on a reopened one.
		int[] verdicts = new int[15];
		Arrays.fill(verdicts, 1);
		verdicts[13] = -1;
		// Questions 14 and 15 are judged wrongly: 13 of 15 is 86.7%, under the 90% a true/false
		// bonus needs.
		verdicts[14] = -1;
		TrueFalseTest tf = openTest(home, TrueFalseTest.class, FIRST_ATTEMPT);
		answerTrueFalse(tf, verdicts);
		submit(tf);
		assertEquals(Arrays.asList(13, 2, 0), savedCounts(home, 7));
		Arrays.fill(verdicts, 1);
		tf = openTest(home, TrueFalseTest.class, REOPENED);
		answerTrueFalse(tf, verdicts);
		submit(tf);
		assertEquals(Arrays.asList(15, 0, 0), savedCounts(home, 7));

		assertEquals(points, MarketingCommon.REMAIN_POINT);
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void quitAndClearedAnswersFollowTheTestsRules() throws Exception {
		HomeActivity home = launchHomeAndSync();
		// Quit, Yes: the test closes, nothing is saved and no result opens.
		for (Class<? extends Activity> cls : Arrays.asList(MultiChoiceTest.class, TrueFalseTest.class)) {
			Activity test = openTest(home, cls, FIRST_ATTEMPT);
			// One answer is given before quitting, so the empty counts below come from quitting,
			// not from an untouched test.
			click(test, cls == MultiChoiceTest.class ? R.id.ckb_a : R.id.ckb_true);
			click(test, R.id.btn_quit);
			clickInDialog(R.id.btn_ok);
			assertTrue(test.isFinishing());
			// Quitting starts no other screen, so no result screen opens.
			assertNull(shadowOf(test).getNextStartedActivity());
		}
		assertEquals(Arrays.asList(0, 0, 0), savedCounts(home, 4));
		assertEquals(Arrays.asList(0, 0, 0), savedCounts(home, 7));

		// Multiple choice: a second choice replaces the first; unchecking the chosen one leaves the
		// question skipped.
		MultiChoiceTest mc = openTest(home, MultiChoiceTest.class, FIRST_ATTEMPT);
		click(mc, R.id.ckb_a);
		click(mc, R.id.ckb_b);
		assertFalse(checked(mc, R.id.ckb_a));
		// The choice boxes act as a single choice: checking B clears A.
		assertTrue(checked(mc, R.id.ckb_b));
		click(mc, R.id.btn_next);
		click(mc, R.id.ckb_b);
		click(mc, R.id.ckb_b);
		// On question 2, checking B and then unchecking it leaves no answer.
		assertFalse(checked(mc, R.id.ckb_b));
		submit(mc);
		// Question 1 has B against key A, so it counts as 1 wrong. Questions 2 to 15 are skipped,
		// giving 14.
		assertEquals(Arrays.asList(0, 1, 14), savedCounts(home, 4));

		// True/false: unchecking True records False; an answered statement is never skipped again.
		TrueFalseTest tf = openTest(home, TrueFalseTest.class, FIRST_ATTEMPT);
		boolean firstIsTrue = text(tf, R.id.tvw_random_answer_text).contains("(marked correct)");
		click(tf, R.id.ckb_true);
		// A second click on True clears it but checks False rather than leaving the statement
		// blank.
		click(tf, R.id.ckb_true);
		assertTrue(checked(tf, R.id.ckb_false));
		assertTrue(checked(tf, R.id.ckb_small_false));
		submit(tf);
		// An unchecked True records False. That verdict is wrong if the statement is true (0, 1,
		// 14) and right if it is false (1, 0, 14).
		assertEquals(firstIsTrue ? Arrays.asList(0, 1, 14) : Arrays.asList(1, 0, 14), savedCounts(home, 7));
	}

	// ---- the user's steps, shared with TestReviewTest

	static int key(int question) {
		// Cycles 1 to 5: question 6 gets 1 and question 12 gets 2.
		return (question - 1) % 5 + 1;
	}

	/**
	 * Opens practice 1's direction screen with the extras the practice list passes, its mode set
	 * to the wanted test, and presses Start.
	 */
	static <T extends Activity> T openTest(Context from, Class<T> cls, String status) {
		Intent i = new Intent(from, PracticeDirection.class);
		i.putExtra("practiceNumber", 1);
		i.putExtra("idText", "");
		// The question count goes as the string "15", not as an int.
		i.putExtra("questionQuantity", "15");
		i.putExtra("type", TYPE);
		// "TRUE" picks the multiple-choice test and "FALSE" the true/false one.
		i.putExtra("setting", cls == MultiChoiceTest.class ? "TRUE" : "FALSE");
		// The status decides whether a good score earns the first-attempt bonus.
		i.putExtra("status", status);
		PracticeDirection direction = Robolectric.buildActivity(PracticeDirection.class, i).setup().get();
		click(direction, R.id.btn_start_test);
		return follow(direction, cls);
	}

	/** Starts the activity the given one started last, which must be of class cls. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// getNextStartedActivity takes the intent off the shadow's queue. If nothing was started,
		// the next line fails on null.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// The new activity gets the very intent that was started, so every extra reaches it.
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	static void click(View view) {
		// Fails if the view is hidden or disabled, so a test can't press what a user couldn't.
		assertTrue("a user can press it", view.isShown() && view.isEnabled());
		view.performClick();
		// Idling runs the main-thread work the click posted, so dialogs, toasts and started
		// activities exist before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	static void clickInDialog(int id) {
		// Acts on whichever dialog was shown most recently.
		click(ShadowDialog.getLatestDialog().findViewById(id));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean checked(Activity activity, int id) {
		return ((CheckBox) activity.findViewById(id)).isChecked();
	}

	/** Answers question n with answers[n - 1] (choice 1 to 5, 0 leaves it) and goes on with Next. */
	static void answerMultipleChoice(MultiChoiceTest test, int[] answers) {
		for (int n = 1; n <= answers.length; n++) {
			// The position text is fixed at "/15", so answers must have 15 entries.
			assertEquals("Question " + n + "/15", text(test, R.id.tvw_question_position));
			if (answers[n - 1] > 0) {
				click(test, CHOICES[answers[n - 1] - 1]);
			}
			// No Next is pressed after the last question, so callers can walk back or submit from
			// there.
			if (n < answers.length) {
				click(test, R.id.btn_next);
			}
		}
	}

	/**
	 * Judges statement n rightly (verdicts[n - 1] = 1), wrongly (-1) or not at all (0) and goes on
	 * with Next. Returns which statements were true.
	 */
	static boolean[] answerTrueFalse(TrueFalseTest test, int[] verdicts) {
		boolean[] truth = new boolean[verdicts.length];
		for (int n = 1; n <= verdicts.length; n++) {
			assertEquals("Question " + n + "/15", text(test, R.id.tvw_question_position));
			// Truth is read before any click, from the statement shown for question n.
			truth[n - 1] = text(test, R.id.tvw_random_answer_text).contains("(marked correct)");
			if (verdicts[n - 1] != 0) {
				// A verdict of 1 clicks the box that matches the truth, and -1 clicks the other
				// one. For example, a true statement with -1 gives (false == true), which is
				// false, so ckb_false is clicked.
				click(test, (verdicts[n - 1] == 1) == truth[n - 1] ? R.id.ckb_true : R.id.ckb_false);
			}
			if (n < verdicts.length) {
				click(test, R.id.btn_next);
			}
		}
		return truth;
	}

	/** Presses Submit and confirms; returns the result screen's intent. */
	static Intent submit(Activity test) {
		click(test, R.id.btn_submit);
		assertEquals("Do you want to submit your answers?",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvw_message)).getText().toString());
		clickInDialog(R.id.btn_ok);
		// Confirming closes the test screen and starts the result screen.
		assertTrue(test.isFinishing());
		Intent result = shadowOf(test).getNextStartedActivity();
		assertEquals(TestResult.class.getName(), result.getComponent().getClassName());
		return result;
	}

	/** Sets the font dialog's bar to progress and presses OK. */
	static void chooseFont(Activity screen, int progress) {
		click(screen, R.id.btn_font);
		((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.sb_font_size)).setProgress(progress);
		clickInDialog(R.id.btn_ok_font_size);
	}

	/** Presses Share and returns the text of the mail the chooser offers. */
	static String sharedMail(Activity screen) {
		click(screen, R.id.btn_share_1);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share button wraps an ACTION_SEND intent in a chooser, so the mail is the chooser's
		// EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(screen.getString(R.string.share_question_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		return mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
	}

	/**
	 * Practice 1's saved counts, read through the subject's helper: correct, incorrect and skipped
	 * from column first on (4 multiple choice, 7 true/false).
	 */
	static List<Integer> savedCounts(Context context, int first) {
		S1_RenalHelper db = new S1_RenalHelper(context);
		// Reads every practice row and checks only the first, whose column 0 must be practice
		// number 1.
		Cursor cs = db.select("SELECT * FROM " + S1_RenalHelper.TABLE_PRACTICE_LIST + ";");
		cs.moveToFirst();
		assertEquals(1, cs.getInt(0));
		List<Integer> counts = Arrays.asList(cs.getInt(first), cs.getInt(first + 1), cs.getInt(first + 2));
		// The cursor and the helper are closed so each call reads through a fresh connection.
		cs.close();
		db.close();
		return counts;
	}
}
