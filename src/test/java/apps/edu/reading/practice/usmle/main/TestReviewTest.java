/*
 * Checks the result screen that a submitted practice leads to, and the multiple-choice and
 * true/false reviews it opens. The test-taking helpers of TestTakingTest open practice 1, answer
 * and submit it. Each submit helper leaves 13 answers right, one wrong and one skipped out of 15,
 * which the result shows as 15, 13, 1, 1. Each screen is built by hand from the intent its
 * predecessor started, and a result is rebuilt from the same intent whenever the previous one has
 * finished or moved on. The last test follows the points balance through retakes to check that the
 * first attempt's bonus is not paid again.
 */
package apps.edu.reading.practice.usmle.main;

import static apps.edu.reading.practice.usmle.main.TestTakingTest.CHOICES;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.CHOICE_TEXTS;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.FIRST_ATTEMPT;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.TYPE;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.answerMultipleChoice;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.answerTrueFalse;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.checked;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.chooseFont;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.click;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.follow;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.key;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.openTest;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.savedCounts;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.sharedMail;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.submit;
import static apps.edu.reading.practice.usmle.main.TestTakingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import apps.edu.reading.practice.usmle.AppTestCase;
import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;
import apps.edu.reading.practice.usmle.object.QuestionObject;

/**
 * The result screen and the two reviews, reached from a submitted test of practice
 * 1 of S1_Renal in which question 1 was answered rightly, question 2 wrongly, question 3 left and
 * the rest rightly.
 */
@RunWith(RobolectricTestRunner.class)
public class TestReviewTest extends AppTestCase {

	@Test
	@SuppressWarnings("unchecked")
	public void testResultShowsTheCountsAndRowsAndLeadsOn() throws Exception {
		Intent resultIntent = submittedMultipleChoiceTest();
		TestResult result = Robolectric.buildActivity(TestResult.class, resultIntent).setup().get();
		assertEquals(Arrays.asList("15", "13", "1", "1"), Arrays.asList(text(result, R.id.tvw_total_number_n),
				text(result, R.id.tvw_number_correct_n), text(result, R.id.tvw_number_incorrect_n), text(result, R.id.tvw_number_skip_n)));
		assertTrue(text(result, R.id.tvw_duration_n).matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals("Practice 1", text(result, R.id.btn_mini_test));
		ListView rows = (ListView) result.findViewById(R.id.lv_multichoice_test_result);
		assertEquals(View.VISIBLE, rows.getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.lv_truefalse_test_result).getVisibility());
		assertEquals(15, rows.getAdapter().getCount());
		// The expected status icons for rows 1 to 4 follow the answers right, wrong, left and
		// right; the skipped row 3 must carry icon_boqua.
		int[] icons = { R.drawable.icon_true, R.drawable.icon_false, R.drawable.icon_boqua, R.drawable.icon_true };
		for (int p = 0; p < icons.length; p++) {
			// getView with a null convertView builds a fresh row for each position, independent of
			// any layout of the list.
			View row = rows.getAdapter().getView(p, null, rows);
			assertEquals(String.valueOf(p + 1), ((TextView) row.findViewById(R.id.tvw_id)).getText().toString());
			assertTrue("row " + (p + 1), isDrawable(row.findViewById(R.id.img_answer_status).getBackground(), icons[p]));
		}
		// Question 2's row: the wrong pick C pressed, the key B grey.
		View row2 = rows.getAdapter().getView(1, null, rows);
		assertTrue(isDrawable(((ImageView) row2.findViewById(R.id.img_c)).getDrawable(), R.drawable.rad_c_pressed));
		assertTrue(isDrawable(((ImageView) row2.findViewById(R.id.img_b)).getDrawable(), R.drawable.rad_grey));

		// A row opens its review with the answers.
		Intent review = clickRow(result, rows, 1);
		// Position 1 is question 2; the answer list in the intent records its pick C as the string
		// "3".
		assertEquals(MultipleChoiceReview.class.getName(), review.getComponent().getClassName());
		assertEquals(1, review.getIntExtra("position", -1));
		assertTrue(review.getBooleanExtra("multiChoice", false));
		assertEquals(1, review.getIntExtra("practiceNumber", 0));
		assertEquals(TYPE, review.getStringExtra("type"));
		// The status extra must look like a date and time, four-digit year first.
		assertTrue(review.getStringExtra("status").matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("3", ((ArrayList<QuestionObject>) review.getSerializableExtra("mListAnswer")).get(1).getiMyAnswer());
		// Opening a review finishes the result, so each later part builds a new TestResult from
		// resultIntent.
		assertTrue(result.isFinishing());

		// "Practice 1" opens the practice's direction screen in multiple-choice mode.
		result = Robolectric.buildActivity(TestResult.class, resultIntent).setup().get();
		click(result, R.id.btn_mini_test);
		PracticeDirection direction = follow(result, PracticeDirection.class);
		assertEquals("Practice 1", text(direction, R.id.tvw_practice_name));
		assertTrue(checked(direction, R.id.ckb_multiple_choices));

		// Back after the first test asks for a rating and keeps the result; Later closes it.
		result = Robolectric.buildActivity(TestResult.class, resultIntent).setup().get();
		// The first Back after a first test sets is_first_test to false in preferences and shows a
		// rating prompt instead of closing.
		click(result, R.id.btn_back);
		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you like this app? Please rate us!", shadowOf(rating).getMessage().toString());
		assertFalse(result.isFinishing());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(result).getBoolean(MarketingCommon.PACKAGE_NAME + ".is_first_test", true));
		click(rating.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(result.isFinishing());
		// After later tests Back just closes the result.
		result = Robolectric.buildActivity(TestResult.class, resultIntent).setup().get();
		// With is_first_test now false, Back finishes at once and raises no alert, so the latest
		// alert is still the rating prompt.
		click(result, R.id.btn_back);
		assertTrue(result.isFinishing());
		assertSame(rating, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void trueFalseResultListsTheVerdictsAndOpensTheTrueFalseReview() throws Exception {
		// submittedTrueFalseTest fills the array with whether each shown statement is true; this
		// test only needs the counts and icons.
		Intent resultIntent = submittedTrueFalseTest(new boolean[15]);
		TestResult result = Robolectric.buildActivity(TestResult.class, resultIntent).setup().get();
		assertEquals(Arrays.asList("15", "13", "1", "1"), Arrays.asList(text(result, R.id.tvw_total_number_n),
				text(result, R.id.tvw_number_correct_n), text(result, R.id.tvw_number_incorrect_n), text(result, R.id.tvw_number_skip_n)));
		ListView rows = (ListView) result.findViewById(R.id.lv_truefalse_test_result);
		assertEquals(View.VISIBLE, rows.getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.lv_multichoice_test_result).getVisibility());
		int[] icons = { R.drawable.icon_true, R.drawable.icon_false, R.drawable.icon_boqua };
		for (int p = 0; p < icons.length; p++) {
			View row = rows.getAdapter().getView(p, null, rows);
			assertTrue("row " + (p + 1), isDrawable(row.findViewById(R.id.img_answer_status).getBackground(), icons[p]));
		}

		// The lookup defaults to true, so a missing multiChoice extra fails the check just as a
		// wrong value would.
		Intent review = clickRow(result, rows, 1);
		assertEquals(TrueFalseTestReview.class.getName(), review.getComponent().getClassName());
		assertFalse(review.getBooleanExtra("multiChoice", true));
		assertEquals(1, review.getIntExtra("position", -1));

		result = Robolectric.buildActivity(TestResult.class, resultIntent).setup().get();
		// The same Practice 1 button leads to the direction screen with the true/false box
		// checked.
		click(result, R.id.btn_mini_test);
		PracticeDirection direction = follow(result, PracticeDirection.class);
		assertTrue(checked(direction, R.id.ckb_true_false));
	}

	@Test
	public void multipleChoiceReviewShowsEachAnswerAndLeadsBackToThePractice() throws Exception {
		TestResult result = Robolectric.buildActivity(TestResult.class, submittedMultipleChoiceTest()).setup().get();
		ListView rows = (ListView) result.findViewById(R.id.lv_multichoice_test_result);
		MultipleChoiceReview review = Robolectric.buildActivity(MultipleChoiceReview.class, clickRow(result, rows, 1)).setup().get();

		// Question 2, answered C: C red and checked, the key B green and checked.
		assertEquals("Question 2/15", text(review, R.id.tvw_question_position));
		assertEquals("2. S1 Renal practice 1, question 2: which choice is marked correct?", text(review, R.id.tvw_question_text));
		assertEquals("Your Answer: C - INCORRECT!", text(review, R.id.tv_result));
		assertChoices(review, 3, 2, true);
		assertEquals("Explanation:\nIn S1 Renal practice 1, question 2, choice B is the one marked correct.", text(review, R.id.tvw_explaintion));

		// Back on question 1, answered A rightly: the pick and the key are both 1, so A is green
		// and checked, and Previous is disabled on the first question.
		click(review, R.id.btn_previous);
		assertEquals("Your Answer: A - CORRECT!", text(review, R.id.tv_result));
		assertChoices(review, 1, 1, true);
		assertTrue(text(review, R.id.tvw_explaintion).contains("question 1, choice A"));
		assertFalse(review.findViewById(R.id.btn_previous).isEnabled());

		// Two presses of Next move from question 1 to question 3.
		click(review, R.id.btn_next);
		click(review, R.id.btn_next);
		assertEquals("Question 3/15", text(review, R.id.tvw_question_position));
		assertEquals("SKIP!", text(review, R.id.tv_result));
		// Question 3 was left: the pick 0 matches no choice, so only the key C is green and no box
		// is checked.
		assertChoices(review, 0, 3, false);
		assertTrue(text(review, R.id.tvw_explaintion).contains("question 3, choice C"));

		// Choosing font 20 sets the explanation to 35 pixels.
		chooseFont(review, 20);
		assertEquals(35f, ((TextView) review.findViewById(R.id.tvw_explaintion)).getTextSize(), 0f);
		// The shared mail carries the current question, numbered as in the review, and its key's
		// letter and text.
		String mail = sharedMail(review);
		assertTrue(mail, mail.contains("3. S1 Renal practice 1, question 3:") && mail.contains("C. Choice C for question 3 (marked correct)"));

		assertEquals("Practice 1", text(review, R.id.btn_repractice));
		// Re-practice opens practice 1's direction screen in multiple-choice mode and finishes the
		// review.
		click(review, R.id.btn_repractice);
		PracticeDirection direction = follow(review, PracticeDirection.class);
		assertEquals("Practice 1", text(direction, R.id.tvw_practice_name));
		assertTrue(checked(direction, R.id.ckb_multiple_choices));
		assertTrue(review.isFinishing());
	}

	@Test
	public void trueFalseReviewShowsEachVerdictAndLeadsBackToThePractice() throws Exception {
		// submittedTrueFalseTest fills truth, so the expected verdict texts and boxes depend on
		// whether each shown statement was true.
		boolean[] truth = new boolean[15];
		TestResult result = Robolectric.buildActivity(TestResult.class, submittedTrueFalseTest(truth)).setup().get();
		ListView rows = (ListView) result.findViewById(R.id.lv_truefalse_test_result);
		TrueFalseTestReview review = Robolectric.buildActivity(TrueFalseTestReview.class, clickRow(result, rows, 1)).setup().get();

		// Question 2, judged wrongly: the user's verdict in the large boxes, the statement's truth
		// in the small ones.
		assertEquals("Question 2/15", text(review, R.id.tvw_question_position));
		String statement = text(review, R.id.tvw_random_answer_text).trim();
		assertTrue(statement, statement.matches("Choice [A-E] for question 2.*"));
		// For example, if statement 2 is true, the wrong verdict was FALSE: the large false box
		// and the small true box are checked.
		assertEquals(truth[1] ? "Your Answer: FALSE - INCORRECT!" : "Your Answer: TRUE - INCORRECT!", text(review, R.id.tv_result));
		assertEquals(!truth[1], checked(review, R.id.ckb_true));
		assertEquals(truth[1], checked(review, R.id.ckb_false));
		assertEquals(truth[1], checked(review, R.id.ckb_small_true));
		assertEquals(!truth[1], checked(review, R.id.ckb_small_false));
		assertEquals("Explanation:\nIn S1 Renal practice 1, question 2, choice B is the one marked correct.", text(review, R.id.tvw_explaintion));
		// Choosing font 0 sets the statement to 15 pixels.
		chooseFont(review, 0);
		assertEquals(15f, ((TextView) review.findViewById(R.id.tvw_random_answer_text)).getTextSize(), 0f);
		String mail = sharedMail(review);
		assertTrue(mail, mail.contains("2. S1 Renal practice 1, question 2:") && mail.contains(statement));
		// A question with two keys, its true statement shown: the mail holds both answers.
		Intent twoKeys = clickRow(result, rows, 1);
		// Clicking the row again gives a fresh intent, and its question 2 is edited to keys 2 and
		// 3 before a second review is built from it. That review's mail must list answers 2 and 3
		// on consecutive lines.
		QuestionObject question = ((ArrayList<QuestionObject>) twoKeys.getSerializableExtra("mListAnswer")).get(1);
		question.setiCorrectAnswer("2,3");
		question.setiMyAnswer("2,3");
		mail = sharedMail(Robolectric.buildActivity(TrueFalseTestReview.class, twoKeys).setup().get());
		assertTrue(mail, mail.contains(question.getAnswer2() + "\n" + question.getAnswer3()));

		// Question 1 was judged rightly, so the user's verdict equals the statement's truth.
		click(review, R.id.btn_previous);
		assertEquals(truth[0] ? "Your Answer: TRUE - CORRECT!" : "Your Answer: FALSE - CORRECT!", text(review, R.id.tv_result));
		assertFalse(review.findViewById(R.id.btn_previous).isEnabled());
		click(review, R.id.btn_next);
		click(review, R.id.btn_next);
		// Question 3 was left: neither large box is checked, while the small box still shows the
		// statement's truth.
		assertEquals("SKIP!", text(review, R.id.tv_result));
		assertFalse(checked(review, R.id.ckb_true) || checked(review, R.id.ckb_false));
		assertEquals(truth[2], checked(review, R.id.ckb_small_true));

		click(review, R.id.btn_repractice);
		PracticeDirection direction = follow(review, PracticeDirection.class);
		assertTrue(checked(direction, R.id.ckb_true_false));
		assertTrue(review.isFinishing());
	}

	@Test
	public void aGoodRetakeFromPracticeNIsNotPaidTheBonusAgain() throws Exception {
		// allRight picks key(n) for every question, and allJudgedRightly sets verdict 1, judged
		// rightly, for all 15.
		int[] allRight = new int[15];
		for (int n = 1; n <= 15; n++) {
			allRight[n - 1] = key(n);
		}
		int[] allJudgedRightly = new int[15];
		Arrays.fill(allJudgedRightly, 1);

		// The first attempt, 13 of 15, is paid 60; retakes from the result and its review are not.
		Intent resultIntent = submittedMultipleChoiceTest();
		int points = MarketingCommon.REMAIN_POINT;
		// The first attempt, 13 of 15, took the balance from 5000 to 5060, and every later check
		// compares with this value.
		assertEquals(5060, points);
		TestResult result = Robolectric.buildActivity(TestResult.class, resultIntent).setup().get();
		click(result, R.id.btn_mini_test);
		MultiChoiceTest retake = startFrom(follow(result, PracticeDirection.class), MultiChoiceTest.class);
		answerMultipleChoice(retake, allRight);
		result = Robolectric.buildActivity(TestResult.class, submit(retake)).setup().get();
		// A full-marks retake from the result screen stores 15 right, 0 wrong and 0 skipped, yet
		// pays nothing.
		assertEquals(points, MarketingCommon.REMAIN_POINT);
		assertEquals(Arrays.asList(15, 0, 0), savedCounts(result, 4));
		MultipleChoiceReview review = Robolectric.buildActivity(MultipleChoiceReview.class,
				clickRow(result, (ListView) result.findViewById(R.id.lv_multichoice_test_result), 0)).setup().get();
		// A retake from the review's re-practice button is not paid either.
		click(review, R.id.btn_repractice);
		retake = startFrom(follow(review, PracticeDirection.class), MultiChoiceTest.class);
		answerMultipleChoice(retake, allRight);
		submit(retake);
		assertEquals(points, MarketingCommon.REMAIN_POINT);

		// True/false: the first attempt, 13 of 15, is below 90%; a retake from its review is not paid.
		int[] thirteenRight = allJudgedRightly.clone();
		// Verdict -1 on questions 14 and 15 leaves 13 of 15 judged rightly, about 87%.
		thirteenRight[13] = -1;
		thirteenRight[14] = -1;
		// openTest with FIRST_ATTEMPT starts the true/false run from the latest result screen.
		TrueFalseTest tf = openTest(result, TrueFalseTest.class, FIRST_ATTEMPT);
		answerTrueFalse(tf, thirteenRight);
		result = Robolectric.buildActivity(TestResult.class, submit(tf)).setup().get();
		TrueFalseTestReview tfReview = Robolectric.buildActivity(TrueFalseTestReview.class,
				clickRow(result, (ListView) result.findViewById(R.id.lv_truefalse_test_result), 0)).setup().get();
		click(tfReview, R.id.btn_repractice);
		TrueFalseTest tfRetake = startFrom(follow(tfReview, PracticeDirection.class), TrueFalseTest.class);
		answerTrueFalse(tfRetake, allJudgedRightly);
		submit(tfRetake);
		// The full-marks true/false retake still leaves the balance at 5060 while its stored
		// counts become 15, 0, 0.
		assertEquals(points, MarketingCommon.REMAIN_POINT);
		assertEquals(Arrays.asList(15, 0, 0), savedCounts(result, 7));
	}

	// ----

	private static <T extends Activity> T startFrom(PracticeDirection direction, Class<T> cls) {
		// Presses Start on the direction screen and builds the test screen of type cls from the
		// intent it started.
		click(direction, R.id.btn_start_test);
		return follow(direction, cls);
	}

	/** Submits a multiple-choice test: 1 right, 2 answered C, 3 left, the rest right. */
	private static Intent submittedMultipleChoiceTest() throws Exception {
		// Starting from a fresh home makes this practice 1's first attempt, with 5000 points
		// before the bonus.
		MultiChoiceTest test = openTest(launchHomeAndSync(), MultiChoiceTest.class, FIRST_ATTEMPT);
		int[] answers = new int[15];
		for (int n = 1; n <= 15; n++) {
			answers[n - 1] = key(n);
		}
		// Choice 3 is C, which is wrong because question 2's key is B; 0 leaves question 3
		// unanswered.
		answers[1] = 3;
		answers[2] = 0;
		answerMultipleChoice(test, answers);
		return submit(test);
	}

	/** Submits a true/false test: 1 judged rightly, 2 wrongly, 3 left, the rest rightly. */
	private static Intent submittedTrueFalseTest(boolean[] truth) throws Exception {
		TrueFalseTest test = openTest(launchHomeAndSync(), TrueFalseTest.class, FIRST_ATTEMPT);
		// Verdict 1 means judged rightly, -1 judged wrongly and 0 left unanswered.
		int[] verdicts = new int[15];
		Arrays.fill(verdicts, 1);
		verdicts[1] = -1;
		verdicts[2] = 0;
		// answerTrueFalse returns each shown statement's truth, which is copied into the caller's
		// array; that array must hold at least 15 entries.
		System.arraycopy(answerTrueFalse(test, verdicts), 0, truth, 0, 15);
		return submit(test);
	}

	/** Clicks the row at position, as its list shows it; returns the intent it started. */
	private static Intent clickRow(TestResult result, ListView rows, int position) {
		// performItemClick needs a row view, so getView builds one for the position, and the item
		// id comes from the adapter, as a real tap would pass it.
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, rows.getAdapter().getItemId(position));
		return shadowOf(result).getNextStartedActivity();
	}

	/** Choice mine is marked red and checked unless it is the key; key is green, checked when answered. */
	private static void assertChoices(MultipleChoiceReview review, int mine, int key, boolean answered) {
		for (int c = 1; c <= 5; c++) {
			// A key is always green, even when it is also the pick, so a pick shows red only when
			// it is wrong; for mine 3 and key 2, B is green, C red and the rest black.
			int color = c == key ? Color.GREEN : c == mine ? Color.RED : Color.BLACK;
			assertEquals("choice " + c, color, ((TextView) review.findViewById(CHOICE_TEXTS[c - 1])).getCurrentTextColor());
			assertEquals("choice " + c, c == mine || (c == key && answered), checked(review, CHOICES[c - 1]));
		}
	}

	private static boolean isDrawable(Drawable drawable, int id) {
		// Drawables loaded from one resource share a ConstantState, so comparing it tells whether
		// the view shows that resource; a missing drawable gives false.
		return drawable != null && drawable.getConstantState() == RuntimeEnvironment.getApplication().getDrawable(id).getConstantState();
	}
}
