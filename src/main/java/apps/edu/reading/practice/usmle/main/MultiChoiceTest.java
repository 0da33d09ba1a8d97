/*
 * Runs one timed practice test: it loads a list of questions through MyDB, using the practice
 * number, text id and type from the launching intent, and shows them one at a time with up to
 * seven lettered options, A to G. Each choice is stored on its QuestionObject as a digit string,
 * such as "3" for a single answer or "1,3" for several, so the screen can redraw any question from
 * that string alone. On a confirmed submit the answers are tallied, written through the subject
 * helper chosen by the type string, and handed with the totals and elapsed time to TestResult. A
 * Clock runs between onResume and onPause or onStop, while ad and analytics events are logged
 * alongside.
 */
package apps.edu.reading.practice.usmle.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.common.Values;
import apps.edu.reading.practice.usmle.database.MyDB;
import apps.edu.reading.practice.usmle.database.S1_AnatomyHelper;
import apps.edu.reading.practice.usmle.database.S1_BehavioralScienceHelper;
import apps.edu.reading.practice.usmle.database.S1_BiochemistryHelper;
import apps.edu.reading.practice.usmle.database.S1_BiostatisticsHelper;
import apps.edu.reading.practice.usmle.database.S1_CardiovascularHelper;
import apps.edu.reading.practice.usmle.database.S1_EmbryologyHelper;
import apps.edu.reading.practice.usmle.database.S1_EndocrineHelper;
import apps.edu.reading.practice.usmle.database.S1_GastrointestinalHelper;
import apps.edu.reading.practice.usmle.database.S1_GeneralHelper;
import apps.edu.reading.practice.usmle.database.S1_GeneticsHelper;
import apps.edu.reading.practice.usmle.database.S1_HematologyOncologyHelper;
import apps.edu.reading.practice.usmle.database.S1_HistologyHelper;
import apps.edu.reading.practice.usmle.database.S1_ImmunologyHelper;
import apps.edu.reading.practice.usmle.database.S1_MicrobiologyHelper;
import apps.edu.reading.practice.usmle.database.S1_MicrobiologyImmunologyHelper;
import apps.edu.reading.practice.usmle.database.S1_MusculoskeletalConnectiveTissueHelper;
import apps.edu.reading.practice.usmle.database.S1_NeurologyHelper;
import apps.edu.reading.practice.usmle.database.S1_PathologyHelper;
import apps.edu.reading.practice.usmle.database.S1_PathophysiologyHelper;
import apps.edu.reading.practice.usmle.database.S1_PharmacologyHelper;
import apps.edu.reading.practice.usmle.database.S1_PhysiologyHelper;
import apps.edu.reading.practice.usmle.database.S1_PsychiatryHelper;
import apps.edu.reading.practice.usmle.database.S1_RenalHelper;
import apps.edu.reading.practice.usmle.database.S1_ReproductiveHelper;
import apps.edu.reading.practice.usmle.database.S1_RespiratoryHelper;
import apps.edu.reading.practice.usmle.database.S2CK_GeneralHelper;
import apps.edu.reading.practice.usmle.database.S2CK_InternalMedicineHelper;
import apps.edu.reading.practice.usmle.database.S2CK_ObstetricsGynecologyHelper;
import apps.edu.reading.practice.usmle.database.S2CK_PediatricsHelper;
import apps.edu.reading.practice.usmle.database.S2CK_PreventiveMedicineHelper;
import apps.edu.reading.practice.usmle.database.S2CK_PsychiatryHelper;
import apps.edu.reading.practice.usmle.database.S2CK_SurgeryHelper;
import apps.edu.reading.practice.usmle.database.S3_AnatomyHelper;
import apps.edu.reading.practice.usmle.database.S3_BehavioralSciencesHelper;
import apps.edu.reading.practice.usmle.database.S3_BiochemistryHelper;
import apps.edu.reading.practice.usmle.database.S3_CardiovascularHelper;
import apps.edu.reading.practice.usmle.database.S3_EndocrineHelper;
import apps.edu.reading.practice.usmle.database.S3_GeneralHelper;
import apps.edu.reading.practice.usmle.database.S3_InternalMedicineHelper;
import apps.edu.reading.practice.usmle.database.S3_MicrobiologyHelper;
import apps.edu.reading.practice.usmle.database.S3_ObstetricsGynecologyHelper;
import apps.edu.reading.practice.usmle.database.S3_PathologyHelper;
import apps.edu.reading.practice.usmle.database.S3_PediatricsHelper;
import apps.edu.reading.practice.usmle.database.S3_PharmacologyHelper;
import apps.edu.reading.practice.usmle.database.S3_PhysiologyHelper;
import apps.edu.reading.practice.usmle.database.S3_PreventiveMedicineEthicsHelper;
import apps.edu.reading.practice.usmle.database.S3_PsychiatryHelper;
import apps.edu.reading.practice.usmle.database.S3_SurgeryHelper;
import apps.edu.reading.practice.usmle.dialog.ChooseFont;
import apps.edu.reading.practice.usmle.dialog.ConfirmSubmit;
import apps.edu.reading.practice.usmle.dialog.MyDialogListener;
import apps.edu.reading.practice.usmle.dialog.QuitDialog;
import apps.edu.reading.practice.usmle.mailclient.ShareMailQuestion;
import apps.edu.reading.practice.usmle.marketing.ApplicationSessionActivity;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;
import apps.edu.reading.practice.usmle.object.QuestionObject;
import apps.edu.reading.practice.usmle.utils.Clock;
import apps.edu.reading.practice.usmle.utils.CommonUtils;
import apps.edu.reading.practice.usmle.utils.HighLightText;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Serves as the click listener for the toolbar buttons; the seven answer checkboxes get their own
 * anonymous listeners in onCheckBoxClicked.
 */
public class MultiChoiceTest extends ApplicationSessionActivity implements OnClickListener {
	/**
	 * Status value that marks an attempt still to be practised; doSubmit calls the marketing hook
	 * only when the incoming status equals this text.
	 */
	private final String DEFAULT_STATUS = "not practice";

	private TextView tvwQuestionPosition, tvwQuestionText, tvwParagraph;
	private TextView tvwAnswer1, tvwAnswer2, tvwAnswer3, tvwAnswer4, tvwAnswer5, tvwAnswer6, tvwAnswer7;
	private Button btnPrevious, btnNext, btnHideShowPara, btnQuit, btnSubmit, btnFont, btnShare;
	private ImageView imgA, imgB, imgC, imgD, imgE, imgF, imgG;
	private CheckBox ckbA, ckbB, ckbC, ckbD, ckbE, ckbF, ckbG;

	/**
	 * curQuestion is a zero-based index into mListQuestion; the three counters start at zero in
	 * init and are only increased by getStatistic, which runs once per submit.
	 */
	private int curQuestion, totalQuestion, numberCorrect, numberIncorrect, numberSkip;
	/**
	 * The QuestionObjects are changed in place as the user answers, and the same list is later
	 * serialized into the result screen's extras.
	 */
	private ArrayList<QuestionObject> mListQuestion = new ArrayList<QuestionObject>();
	private int practiceNumber;
	private Clock mClock;
	/**
	 * True while the reading paragraph is visible; the hide/show button flips it.
	 */
	private boolean show;
	private QuitDialog dialog;
	/**
	 * Copy of practiceNumber, passed to the subject helper as the row index when the result is
	 * saved.
	 */
	private int idPractice;
	private String idText, questionQuantity, type, status;
	private Context mContext;
	/**
	 * Launching intent; its extras are read once in getInformation.
	 */
	private Intent i;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiple_choices_layout);
		mContext = this;
		// The ad is set up before anything else; it depends only on the adView from the layout.
		loadAd();
		// The extras must be read before the views are bound, because type decides the single- or
		// multi-answer look and whether the paragraph button appears.
		getInformation();
		// init sets totalQuestion to zero, so it has to run before the list is loaded and counted
		// on the next two lines.
		init();
		mListQuestion = (new MyDB(this, practiceNumber, type, idText)).getListQuestion();
		totalQuestion = mListQuestion.size();
		// Views are bound only after the list exists; showQuestion then draws index 0, so the list
		// needs at least one question.
		getElementLayout();
		showQuestion();
	}

	private void getElementLayout() {
		tvwQuestionPosition = (TextView) findViewById(R.id.tvw_question_position);
		tvwQuestionText = (TextView) findViewById(R.id.tvw_question_text);
		tvwParagraph = (TextView) findViewById(R.id.tvw_paragraph);
		// FONT_SIZE is shared static state where zero means unset; the first screen seeds it from
		// the paragraph's size in pixels, and setFont applies it in pixels, so a size chosen here
		// carries over to later screens.
		if (Values.FONT_SIZE == 0) {
			Values.FONT_SIZE = (int) tvwParagraph.getTextSize();
		}
		tvwAnswer1 = (TextView) findViewById(R.id.tvw_answer1_text);
		tvwAnswer2 = (TextView) findViewById(R.id.tvw_answer2_text);
		tvwAnswer3 = (TextView) findViewById(R.id.tvw_answer3_text);
		tvwAnswer4 = (TextView) findViewById(R.id.tvw_answer4_text);
		tvwAnswer5 = (TextView) findViewById(R.id.tvw_answer5_text);
		tvwAnswer6 = (TextView) findViewById(R.id.tvw_answer6_text);
		tvwAnswer7 = (TextView) findViewById(R.id.tvw_answer7_text);
		btnHideShowPara = (Button) findViewById(R.id.btn_hide_show_para);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnQuit = (Button) findViewById(R.id.btn_quit);
		btnPrevious = (Button) findViewById(R.id.btn_previous);
		btnNext = (Button) findViewById(R.id.btn_next);
		btnFont = (Button) findViewById(R.id.btn_font);
		btnShare = (Button) findViewById(R.id.btn_share_1);
		imgA = (ImageView) findViewById(R.id.img_a);
		imgB = (ImageView) findViewById(R.id.img_b);
		imgC = (ImageView) findViewById(R.id.img_c);
		imgD = (ImageView) findViewById(R.id.img_d);
		imgE = (ImageView) findViewById(R.id.img_e);
		imgF = (ImageView) findViewById(R.id.img_f);
		imgG = (ImageView) findViewById(R.id.img_g);
		ckbA = (CheckBox) findViewById(R.id.ckb_a);
		ckbB = (CheckBox) findViewById(R.id.ckb_b);
		ckbC = (CheckBox) findViewById(R.id.ckb_c);
		ckbD = (CheckBox) findViewById(R.id.ckb_d);
		ckbE = (CheckBox) findViewById(R.id.ckb_e);
		ckbF = (CheckBox) findViewById(R.id.ckb_f);
		ckbG = (CheckBox) findViewById(R.id.ckb_g);
		// MyDB reports per type whether several answers are allowed; here that only swaps the
		// checkbox backgrounds, while the different answer handling lives in the click handlers.
		if (MyDB.getMultiChoiceAnswer(type) == false) {
			switchToSingleAnswerUI();
		} else if (MyDB.getMultiChoiceAnswer(type) == true) {
			switchToMultiAnswerUI();
		}
		btnHideShowPara.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnQuit.setOnClickListener(this);
		btnPrevious.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnFont.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		// Types without a reading passage get no hide/show button.
		if (MyDB.isHavingText(type) == false) {
			btnHideShowPara.setVisibility(View.GONE);
		} else {
			btnHideShowPara.setVisibility(View.VISIBLE);
		}
		// setFont needs every text view bound, and the answer listeners are attached last, once
		// all checkboxes and images exist.
		setFont();
		onCheckBoxClicked();
	}

	private void getInformation() {
		i = getIntent();
		// A missing practiceNumber extra falls back to 0.
		practiceNumber = i.getIntExtra("practiceNumber", 0);
		idPractice = practiceNumber;
		idText = i.getStringExtra("idText");
		questionQuantity = i.getStringExtra("questionQuantity");
		type = i.getStringExtra("type");
		status = i.getStringExtra("status");
		// status is kept for doSubmit, where it decides whether the marketing hook runs.
		Log.d("status_test", status);
		Debug.log("practiceNumber/idText/questionQuantity/type/status", practiceNumber + "/" + idText + "/" + questionQuantity + "/" + type + "/" + status);
	}

	private void init() {
		curQuestion = 0;
		totalQuestion = 0;
		numberCorrect = 0;
		numberIncorrect = 0;
		numberSkip = 0;
		show = true;
		// The quit dialog is built once here and only shown from the quit button.
		dialog = new QuitDialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, this);
		// The clock is created stopped; onResume marks it running and starts its thread.
		mClock = new Clock();
	}

	/**
	 * Redraws every part of the current question; the answer marks are rebuilt from the stored
	 * answer string, so moving away and back restores the user's choices.
	 */
	private void showQuestion() {
		showQuestionPosition();
		showParagraph();
		showQuestionText();
		showListAnswerText();
		if (MyDB.getMultiChoiceAnswer(type) == false) {
			showChooseSingleAnswer(mListQuestion.get(curQuestion).getiMyAnswer());
		} else if (MyDB.getMultiChoiceAnswer(type) == true) {
			showChooseMultipleAnswer(mListQuestion.get(curQuestion).getiMyAnswer());
		}
	}

	/**
	 * An empty option text hides its row; otherwise the letter is prefixed, e.g. content "Aspirin"
	 * with label "C" shows "C. Aspirin".
	 */
	private void showText(TextView tv, String content, String label) {
		if ("".equals(content)) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(label + ". " + content);
		}
	}

	/**
	 * Options are lettered in fixed order A to G from answer1 to answer7, matching the digits 1 to
	 * 7 stored as answers.
	 */
	private void showListAnswerText() {
		showText(tvwAnswer1, mListQuestion.get(curQuestion).getAnswer1(), "A");
		showText(tvwAnswer2, mListQuestion.get(curQuestion).getAnswer2(), "B");
		showText(tvwAnswer3, mListQuestion.get(curQuestion).getAnswer3(), "C");
		showText(tvwAnswer4, mListQuestion.get(curQuestion).getAnswer4(), "D");
		showText(tvwAnswer5, mListQuestion.get(curQuestion).getAnswer5(), "E");
		showText(tvwAnswer6, mListQuestion.get(curQuestion).getAnswer6(), "F");
		showText(tvwAnswer7, mListQuestion.get(curQuestion).getAnswer7(), "G");
	}

	private void showQuestionPosition() {
		// With curQuestion 0 and 20 questions this shows "Question 1/20".
		tvwQuestionPosition.setText("Question " + String.valueOf(curQuestion + 1) + "/" + String.valueOf(totalQuestion));
	}

	private void showParagraph() {
		tvwParagraph.setText(mListQuestion.get(curQuestion).getsText());
	}

	private void showQuestionText() {
		String textQuestion = String.valueOf((curQuestion + 1)) + ". " + mListQuestion.get(curQuestion).getsQuestion();
		// The highlight helper is used only when the question has a non-null, non-empty highlight
		// string; otherwise plain text is set.
		if (mListQuestion.get(curQuestion).getsHighLightText() != null && "".equals(mListQuestion.get(curQuestion).getsHighLightText()) == false) {
			HighLightText.highlight(tvwQuestionText, textQuestion, mListQuestion.get(curQuestion).getsHighLightText());
		} else {
			tvwQuestionText.setText(textQuestion);
		}
	}

	/**
	 * Sets every option back to black so that only the options marked afterwards show in red.
	 */
	private void resetText() {
		tvwAnswer1.setTextColor(Color.BLACK);
		tvwAnswer2.setTextColor(Color.BLACK);
		tvwAnswer3.setTextColor(Color.BLACK);
		tvwAnswer4.setTextColor(Color.BLACK);
		tvwAnswer5.setTextColor(Color.BLACK);
		tvwAnswer6.setTextColor(Color.BLACK);
		tvwAnswer7.setTextColor(Color.BLACK);
	}

	/**
	 * Sets every letter image back to its normal drawable before the chosen ones are switched to
	 * pressed.
	 */
	private void resetImage() {
		imgA.setBackgroundResource(R.drawable.btn_a_normal);
		imgB.setBackgroundResource(R.drawable.btn_b_normal);
		imgC.setBackgroundResource(R.drawable.btn_c_normal);
		imgD.setBackgroundResource(R.drawable.btn_d_normal);
		imgE.setBackgroundResource(R.drawable.btn_e_normal);
		imgF.setBackgroundResource(R.drawable.btn_f_normal);
		imgG.setBackgroundResource(R.drawable.btn_g_normal);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view id; ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.btn_font:
			Debug.log("fontsize", String.valueOf(Values.FONT_SIZE));
			ChooseFont dialog1 = new ChooseFont(this);
			dialog1.setListener(new MyDialogListener() {

				@Override
				public void userSubmited() {

				}

				@Override
				public void userSelectedAValue(int value) {
					// The chosen size goes into the shared static first, so setFont and later
					// screens both use it.
					Values.FONT_SIZE = value;
					Debug.log("fontsize", String.valueOf(Values.FONT_SIZE));
					setFont();
				}

				@Override
				public void userCanceled() {

				}
			});
			dialog1.show();
			break;
		case R.id.btn_share_1:
			// Shares only the question now on screen, built by getShareMailContent.
			ShareMailQuestion share = new ShareMailQuestion(this, getShareMailContent());
			share.sharemailfunction();
			break;
		case R.id.btn_next:
			// With 3 questions at index 1, Next moves to 2, which equals total minus one, so Next
			// is disabled; with a single question the index stays 0 and Next is disabled at once.
			if (curQuestion < totalQuestion - 1) {
				curQuestion++;
				if (curQuestion != 0) {
					btnPrevious.setEnabled(true);
				}
			}
			if (curQuestion == totalQuestion - 1) {
				btnNext.setEnabled(false);
			}
			showQuestion();
			break;
		case R.id.btn_previous:
			// Mirror of Next: going from index 1 to 0 re-enables Next and then disables Previous.
			if (curQuestion > 0) {
				curQuestion--;
				if (curQuestion < totalQuestion - 1) {
					btnNext.setEnabled(true);
				}
			}
			if (curQuestion == 0) {
				btnPrevious.setEnabled(false);
			}
			showQuestion();
			break;
		case R.id.btn_hide_show_para:
			// The icon swaps to offer the opposite action: after hiding, it shows the "show
			// reading" icon.
			if (show) {
				tvwParagraph.setVisibility(View.GONE);
				btnHideShowPara.setBackgroundResource(R.drawable.icon_showreading);
				show = false;
			} else {
				tvwParagraph.setVisibility(View.VISIBLE);
				btnHideShowPara.setBackgroundResource(R.drawable.icon_hidereading);
				show = true;
			}
			break;
		case R.id.btn_quit:
			dialog.show();
			break;
		case R.id.btn_submit:
			// Nothing is scored until the user confirms; on confirm doSubmit starts the result
			// screen and finish closes this one behind it.
			ConfirmSubmit alert = new ConfirmSubmit(this);
			alert.setListener(new MyDialogListener() {

				@Override
				public void userSubmited() {
					doSubmit();
					finish();
				}

				@Override
				public void userSelectedAValue(int value) {

				}

				@Override
				public void userCanceled() {

				}
			});
			alert.show();
			break;
		}
	}

	private void doSubmit() {
		// Tallying comes first, since the counts feed the marketing hook, the database row and the
		// result bundle.
		getStatistic(mListQuestion);
		if (status.equals(DEFAULT_STATUS)) {
			// Runs only when the incoming status equals DEFAULT_STATUS, with the correct count out
			// of the total.
			MarketingCommon.doGoodMultipleChoicesTest(this, numberCorrect, totalQuestion);
		}
		// Saves the three counts under the type's helper, at idPractice.
		saveResultToDatabase(type, idPractice, numberCorrect, numberIncorrect, numberSkip);
		Bundle bd = new Bundle();
		bd.putInt("practiceNumber", practiceNumber);
		bd.putString("idText", idText);
		bd.putString("questionQuantity", questionQuantity);
		bd.putString("type", type);
		bd.putInt("totalNumber", totalQuestion);
		bd.putInt("numberCorrect", numberCorrect);
		bd.putInt("numberIncorrect", numberIncorrect);
		bd.putInt("numberSkip", numberSkip);
		bd.putString("duration", mClock.returnStringTime());
		// Taken now: "Practice N" hands on this time, as the practice list hands on the open
		// time, so a retake is not paid the first-attempt bonus.
		bd.putString("status", CommonUtils.getSysDateTime());
		// Tells TestResult that this result comes from a multiple-choice test.
		bd.putBoolean("multiChoice", true);
		// Carries the answered list so the result screen can compare each stored answer with the
		// correct one.
		bd.putSerializable("mListAnswer", mListQuestion);
		Intent i1 = new Intent(this, TestResult.class);
		i1.putExtras(bd);
		startActivity(i1);
	}

	private void setFont() {
		// Pixel units match how FONT_SIZE was seeded from getTextSize, which returns pixels.
		tvwParagraph.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
		tvwQuestionPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
		tvwQuestionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
		tvwAnswer1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
		tvwAnswer2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
		tvwAnswer3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
		tvwAnswer4.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
		tvwAnswer5.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
		tvwAnswer6.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
		tvwAnswer7.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
	}

	/**
	 * The type string picks the subject helper by exact, case-sensitive match; each helper is
	 * created, updated with the three counts at index, and closed again, and an unmatched type
	 * writes nothing.
	 */
	private void saveResultToDatabase(String testType, int index, int correct, int incorrect, int skip) {
		if (testType.equals("S1_Anatomy")) {
			S1_AnatomyHelper mDB = new S1_AnatomyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_BehavioralScience")) {
			S1_BehavioralScienceHelper mDB = new S1_BehavioralScienceHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Biochemistry")) {
			S1_BiochemistryHelper mDB = new S1_BiochemistryHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Biostatistics")) {
			S1_BiostatisticsHelper mDB = new S1_BiostatisticsHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Cardiovascular")) {
			S1_CardiovascularHelper mDB = new S1_CardiovascularHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Embryology")) {
			S1_EmbryologyHelper mDB = new S1_EmbryologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Endocrine")) {
			S1_EndocrineHelper mDB = new S1_EndocrineHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Gastrointestinal")) {
			S1_GastrointestinalHelper mDB = new S1_GastrointestinalHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_General")) {
			S1_GeneralHelper mDB = new S1_GeneralHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Genetics")) {
			S1_GeneticsHelper mDB = new S1_GeneticsHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_HematologyOncology")) {
			S1_HematologyOncologyHelper mDB = new S1_HematologyOncologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Histology")) {
			S1_HistologyHelper mDB = new S1_HistologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Immunology")) {
			S1_ImmunologyHelper mDB = new S1_ImmunologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Microbiology")) {
			S1_MicrobiologyHelper mDB = new S1_MicrobiologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_MicrobiologyImmunology")) {
			S1_MicrobiologyImmunologyHelper mDB = new S1_MicrobiologyImmunologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_MusculoskeletalConnectiveTissue")) {
			S1_MusculoskeletalConnectiveTissueHelper mDB = new S1_MusculoskeletalConnectiveTissueHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Neurology")) {
			S1_NeurologyHelper mDB = new S1_NeurologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Pathology")) {
			S1_PathologyHelper mDB = new S1_PathologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Pathophysiology")) {
			S1_PathophysiologyHelper mDB = new S1_PathophysiologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Pharmacology")) {
			S1_PharmacologyHelper mDB = new S1_PharmacologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Physiology")) {
			S1_PhysiologyHelper mDB = new S1_PhysiologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Psychiatry")) {
			S1_PsychiatryHelper mDB = new S1_PsychiatryHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Renal")) {
			S1_RenalHelper mDB = new S1_RenalHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Reproductive")) {
			S1_ReproductiveHelper mDB = new S1_ReproductiveHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S1_Respiratory")) {
			S1_RespiratoryHelper mDB = new S1_RespiratoryHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S2CK_General")) {
			S2CK_GeneralHelper mDB = new S2CK_GeneralHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S2CK_InternalMedicine")) {
			S2CK_InternalMedicineHelper mDB = new S2CK_InternalMedicineHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S2CK_ObstetricsGynecology")) {
			S2CK_ObstetricsGynecologyHelper mDB = new S2CK_ObstetricsGynecologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S2CK_Pediatrics")) {
			S2CK_PediatricsHelper mDB = new S2CK_PediatricsHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S2CK_PreventiveMedicine")) {
			S2CK_PreventiveMedicineHelper mDB = new S2CK_PreventiveMedicineHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S2CK_Psychiatry")) {
			S2CK_PsychiatryHelper mDB = new S2CK_PsychiatryHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S2CK_Surgery")) {
			S2CK_SurgeryHelper mDB = new S2CK_SurgeryHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_Anatomy")) {
			S3_AnatomyHelper mDB = new S3_AnatomyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_BehavioralSciences")) {
			S3_BehavioralSciencesHelper mDB = new S3_BehavioralSciencesHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_Biochemistry")) {
			S3_BiochemistryHelper mDB = new S3_BiochemistryHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_Cardiovascular")) {
			S3_CardiovascularHelper mDB = new S3_CardiovascularHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_Endocrine")) {
			S3_EndocrineHelper mDB = new S3_EndocrineHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_General")) {
			S3_GeneralHelper mDB = new S3_GeneralHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_InternalMedicine")) {
			S3_InternalMedicineHelper mDB = new S3_InternalMedicineHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_Microbiology")) {
			S3_MicrobiologyHelper mDB = new S3_MicrobiologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_ObstetricsGynecology")) {
			S3_ObstetricsGynecologyHelper mDB = new S3_ObstetricsGynecologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_Pathology")) {
			S3_PathologyHelper mDB = new S3_PathologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_Pediatrics")) {
			S3_PediatricsHelper mDB = new S3_PediatricsHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_Pharmacology")) {
			S3_PharmacologyHelper mDB = new S3_PharmacologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_Physiology")) {
			S3_PhysiologyHelper mDB = new S3_PhysiologyHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_PreventiveMedicineEthics")) {
			S3_PreventiveMedicineEthicsHelper mDB = new S3_PreventiveMedicineEthicsHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_Psychiatry")) {
			S3_PsychiatryHelper mDB = new S3_PsychiatryHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		} else if (testType.equals("S3_Surgery")) {
			S3_SurgeryHelper mDB = new S3_SurgeryHelper(this);
			mDB.updateMultiChoicesTest(index, correct, incorrect, skip);
			mDB.close();
		}
	}

	/**
	 * Adds to the shared counters for every question: an empty answer is a skip, an exact string
	 * match is correct, and anything else is incorrect; e.g. 10 questions with 6 matches, 1 blank
	 * and 3 mismatches give 6, 3 and 1. Multi answers must match the whole string, so "1" against
	 * "1,3" counts as incorrect.
	 */
	private void getStatistic(ArrayList<QuestionObject> list) {
		Iterator<QuestionObject> it = list.iterator();
		while (it.hasNext()) {
			QuestionObject questionObject = it.next();
			Log.d("iMyAnswer - iCorrectAnswer", questionObject.getiMyAnswer() + " - " + questionObject.getiCorrectAnswer());
			if (questionObject.getiMyAnswer().equals("")) {
				numberSkip++;
			} else {
				if (questionObject.getiMyAnswer().equals(questionObject.getiCorrectAnswer())) {
					numberCorrect++;
				}
				if (questionObject.getiMyAnswer().equals(questionObject.getiCorrectAnswer()) == false) {
					numberIncorrect++;
				}
			}
		}
	}

	/**
	 * Visibility and all marks are reset before the stored digit is drawn, so at most one option
	 * ends up checked, shown with its pressed image and red text; null or empty marks nothing, and
	 * a digit outside 1 to 7 falls to the default branch.
	 */
	private void showChooseSingleAnswer(String answer) {
		setupAnswerUI();
		resetImage();
		resetText();
		resetButton();
		if (!"".equals(answer) && answer != null) {
			// The answer is parsed as an integer, so it has to be a plain digit string such as
			// "4".
			switch (Integer.valueOf(answer)) {
			case 1:
				ckbA.setChecked(true);
				imgA.setBackgroundResource(R.drawable.btn_a_pressed);
				tvwAnswer1.setTextColor(Color.RED);
				break;
			case 2:
				ckbB.setChecked(true);
				imgB.setBackgroundResource(R.drawable.btn_b_pressed);
				tvwAnswer2.setTextColor(Color.RED);
				break;
			case 3:
				ckbC.setChecked(true);
				imgC.setBackgroundResource(R.drawable.btn_c_pressed);
				tvwAnswer3.setTextColor(Color.RED);
				break;
			case 4:
				ckbD.setChecked(true);
				imgD.setBackgroundResource(R.drawable.btn_d_pressed);
				tvwAnswer4.setTextColor(Color.RED);
				break;
			case 5:
				ckbE.setChecked(true);
				imgE.setBackgroundResource(R.drawable.btn_e_pressed);
				tvwAnswer5.setTextColor(Color.RED);
				break;
			case 6:
				ckbF.setChecked(true);
				imgF.setBackgroundResource(R.drawable.btn_f_pressed);
				tvwAnswer6.setTextColor(Color.RED);
				break;
			case 7:
				ckbG.setChecked(true);
				imgG.setBackgroundResource(R.drawable.btn_g_pressed);
				tvwAnswer7.setTextColor(Color.RED);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Radio-style background for types with one answer; the widgets remain CheckBoxes.
	 */
	private void switchToSingleAnswerUI() {
		ckbA.setBackgroundResource(R.drawable.answer_radiobutton);
		ckbB.setBackgroundResource(R.drawable.answer_radiobutton);
		ckbC.setBackgroundResource(R.drawable.answer_radiobutton);
		ckbD.setBackgroundResource(R.drawable.answer_radiobutton);
		ckbE.setBackgroundResource(R.drawable.answer_radiobutton);
		ckbF.setBackgroundResource(R.drawable.answer_radiobutton);
		ckbG.setBackgroundResource(R.drawable.answer_radiobutton);
	}

	/**
	 * Checkbox-style background for types that allow several answers.
	 */
	private void switchToMultiAnswerUI() {
		ckbA.setBackgroundResource(R.drawable.answer_checkbox);
		ckbB.setBackgroundResource(R.drawable.answer_checkbox);
		ckbC.setBackgroundResource(R.drawable.answer_checkbox);
		ckbD.setBackgroundResource(R.drawable.answer_checkbox);
		ckbE.setBackgroundResource(R.drawable.answer_checkbox);
		ckbF.setBackgroundResource(R.drawable.answer_checkbox);
		ckbG.setBackgroundResource(R.drawable.answer_checkbox);
	}

	/**
	 * Hides the checkbox and letter image of options C to G when their text is empty; A and B are
	 * never hidden here. Hidden answer rows are handled separately in showText.
	 */
	private void setupAnswerUI() {
		if ("".equals(mListQuestion.get(curQuestion).getAnswer7())) {
			ckbG.setVisibility(View.GONE);
			imgG.setVisibility(View.GONE);
		} else {
			ckbG.setVisibility(View.VISIBLE);
			imgG.setVisibility(View.VISIBLE);
		}
		if ("".equals(mListQuestion.get(curQuestion).getAnswer6())) {
			ckbF.setVisibility(View.GONE);
			imgF.setVisibility(View.GONE);
		} else {
			ckbF.setVisibility(View.VISIBLE);
			imgF.setVisibility(View.VISIBLE);
		}
		if ("".equals(mListQuestion.get(curQuestion).getAnswer5())) {
			ckbE.setVisibility(View.GONE);
			imgE.setVisibility(View.GONE);
		} else {
			ckbE.setVisibility(View.VISIBLE);
			imgE.setVisibility(View.VISIBLE);
		}
		if ("".equals(mListQuestion.get(curQuestion).getAnswer4())) {
			ckbD.setVisibility(View.GONE);
			imgD.setVisibility(View.GONE);
		} else {
			ckbD.setVisibility(View.VISIBLE);
			imgD.setVisibility(View.VISIBLE);
		}
		if ("".equals(mListQuestion.get(curQuestion).getAnswer3())) {
			ckbC.setVisibility(View.GONE);
			imgC.setVisibility(View.GONE);
		} else {
			ckbC.setVisibility(View.VISIBLE);
			imgC.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * setChecked does not fire the OnClickListeners set in onCheckBoxClicked, so clearing the
	 * boxes never changes a stored answer.
	 */
	private void resetButton() {
		ckbA.setChecked(false);
		ckbB.setChecked(false);
		ckbC.setChecked(false);
		ckbD.setChecked(false);
		ckbE.setChecked(false);
		ckbF.setChecked(false);
		ckbG.setChecked(false);
	}

	/**
	 * Same reset-then-mark order as the single case, applied to each digit of a comma list; e.g.
	 * "2,5" marks B and E.
	 */
	private void showChooseMultipleAnswer(String sMyAnswer) {
		setupAnswerUI();
		resetImage();
		resetText();
		resetButton();
		if (!"".equals(sMyAnswer) && sMyAnswer != null) {
			// Each part is parsed as an integer, so the stored list holds only digits and commas.
			String[] arr = sMyAnswer.split(",");
			for (int i = 0; i < arr.length; i++) {
				switch (Integer.valueOf(arr[i])) {
				case 1:
					ckbA.setChecked(true);
					imgA.setBackgroundResource(R.drawable.btn_a_pressed);
					tvwAnswer1.setTextColor(Color.RED);
					break;
				case 2:
					ckbB.setChecked(true);
					imgB.setBackgroundResource(R.drawable.btn_b_pressed);
					tvwAnswer2.setTextColor(Color.RED);
					break;
				case 3:
					ckbC.setChecked(true);
					imgC.setBackgroundResource(R.drawable.btn_c_pressed);
					tvwAnswer3.setTextColor(Color.RED);
					break;
				case 4:
					ckbD.setChecked(true);
					imgD.setBackgroundResource(R.drawable.btn_d_pressed);
					tvwAnswer4.setTextColor(Color.RED);
					break;
				case 5:
					ckbE.setChecked(true);
					imgE.setBackgroundResource(R.drawable.btn_e_pressed);
					tvwAnswer5.setTextColor(Color.RED);
					break;
				case 6:
					ckbF.setChecked(true);
					imgF.setBackgroundResource(R.drawable.btn_f_pressed);
					tvwAnswer6.setTextColor(Color.RED);
					break;
				case 7:
					ckbG.setChecked(true);
					imgG.setBackgroundResource(R.drawable.btn_g_pressed);
					tvwAnswer7.setTextColor(Color.RED);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * A CheckBox flips its own checked state before onClick runs, so isChecked in each handler
	 * gives the state after the tap.
	 */
	private void onCheckBoxClicked() {
		ckbA.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Multi-answer mode: toggle the digit in the stored list, then update only this
				// option's look, leaving the other marks alone.
				if (MyDB.getMultiChoiceAnswer(type) == true) {
					stardardMyAnswer("1");
					if (ckbA.isChecked()) {
						imgA.setBackgroundResource(R.drawable.btn_a_pressed);
						tvwAnswer1.setTextColor(Color.RED);
					} else {
						imgA.setBackgroundResource(R.drawable.btn_a_normal);
						tvwAnswer1.setTextColor(Color.BLACK);
					}
				} else {
					// Single-answer mode: checking stores "1" and redraws through
					// showChooseSingleAnswer, which unchecks every other option; unchecking clears
					// the answer to "", which counts as a skip.
					if (ckbA.isChecked()) {
						mListQuestion.get(curQuestion).setiMyAnswer("1");
						showChooseSingleAnswer("1");
					} else {
						mListQuestion.get(curQuestion).setiMyAnswer("");
						showChooseSingleAnswer("");
					}
				}
			}
		});
		// Options B to G repeat A's handler, storing the digits "2" to "7".
		ckbB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyDB.getMultiChoiceAnswer(type) == true) {
					stardardMyAnswer("2");
					if (ckbB.isChecked()) {
						imgB.setBackgroundResource(R.drawable.btn_b_pressed);
						tvwAnswer2.setTextColor(Color.RED);
					} else {
						imgB.setBackgroundResource(R.drawable.btn_b_normal);
						tvwAnswer2.setTextColor(Color.BLACK);
					}
				} else {
					if (ckbB.isChecked()) {
						mListQuestion.get(curQuestion).setiMyAnswer("2");
						showChooseSingleAnswer("2");
					} else {
						mListQuestion.get(curQuestion).setiMyAnswer("");
						showChooseSingleAnswer("");
					}
				}
			}
		});
		ckbC.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyDB.getMultiChoiceAnswer(type) == true) {
					stardardMyAnswer("3");
					if (ckbC.isChecked()) {
						imgC.setBackgroundResource(R.drawable.btn_c_pressed);
						tvwAnswer3.setTextColor(Color.RED);
					} else {
						imgC.setBackgroundResource(R.drawable.btn_c_normal);
						tvwAnswer3.setTextColor(Color.BLACK);
					}
				} else {
					if (ckbC.isChecked()) {
						mListQuestion.get(curQuestion).setiMyAnswer("3");
						showChooseSingleAnswer("3");
					} else {
						mListQuestion.get(curQuestion).setiMyAnswer("");
						showChooseSingleAnswer("");
					}
				}
			}
		});
		ckbD.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyDB.getMultiChoiceAnswer(type) == true) {
					stardardMyAnswer("4");
					if (ckbD.isChecked()) {
						imgD.setBackgroundResource(R.drawable.btn_d_pressed);
						tvwAnswer4.setTextColor(Color.RED);
					} else {
						imgD.setBackgroundResource(R.drawable.btn_d_normal);
						tvwAnswer4.setTextColor(Color.BLACK);
					}
				} else {
					if (ckbD.isChecked()) {
						mListQuestion.get(curQuestion).setiMyAnswer("4");
						showChooseSingleAnswer("4");
					} else {
						mListQuestion.get(curQuestion).setiMyAnswer("");
						showChooseSingleAnswer("");
					}
				}
			}
		});
		ckbE.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyDB.getMultiChoiceAnswer(type) == true) {
					stardardMyAnswer("5");
					if (ckbE.isChecked()) {
						imgE.setBackgroundResource(R.drawable.btn_e_pressed);
						tvwAnswer5.setTextColor(Color.RED);
					} else {
						imgE.setBackgroundResource(R.drawable.btn_e_normal);
						tvwAnswer5.setTextColor(Color.BLACK);
					}
				} else {
					if (ckbE.isChecked()) {
						mListQuestion.get(curQuestion).setiMyAnswer("5");
						showChooseSingleAnswer("5");
					} else {
						mListQuestion.get(curQuestion).setiMyAnswer("");
						showChooseSingleAnswer("");
					}
				}
			}
		});
		ckbF.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyDB.getMultiChoiceAnswer(type) == true) {
					stardardMyAnswer("6");
					if (ckbF.isChecked()) {
						imgF.setBackgroundResource(R.drawable.btn_f_pressed);
						tvwAnswer6.setTextColor(Color.RED);
					} else {
						imgF.setBackgroundResource(R.drawable.btn_f_normal);
						tvwAnswer6.setTextColor(Color.BLACK);
					}
				} else {
					if (ckbF.isChecked()) {
						mListQuestion.get(curQuestion).setiMyAnswer("6");
						showChooseSingleAnswer("6");
					} else {
						mListQuestion.get(curQuestion).setiMyAnswer("");
						showChooseSingleAnswer("");
					}
				}
			}
		});
		ckbG.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyDB.getMultiChoiceAnswer(type) == true) {
					stardardMyAnswer("7");
					if (ckbG.isChecked()) {
						imgG.setBackgroundResource(R.drawable.btn_g_pressed);
						tvwAnswer7.setTextColor(Color.RED);
					} else {
						imgG.setBackgroundResource(R.drawable.btn_g_normal);
						tvwAnswer7.setTextColor(Color.BLACK);
					}
				} else {
					if (ckbG.isChecked()) {
						mListQuestion.get(curQuestion).setiMyAnswer("7");
						showChooseSingleAnswer("7");
					} else {
						mListQuestion.get(curQuestion).setiMyAnswer("");
						showChooseSingleAnswer("");
					}
				}
			}
		});
	}

	/**
	 * Toggles digit i in the current question's comma list, e.g. "" becomes "3", and "1,3" with i
	 * "3" becomes "1". The contains test works on substrings, which holds here because the option
	 * digits are single characters 1 to 7.
	 */
	private void stardardMyAnswer(String i) {
		String sMyAnswer = mListQuestion.get(curQuestion).getiMyAnswer();
		if ("".equals(sMyAnswer)) {
			sMyAnswer = i;
		} else {
			if (sMyAnswer.contains(i) == false) {
				sMyAnswer = sMyAnswer + "," + i;
				// Appending then sorting keeps the list ordered: "3" plus "1" gives "3,1", which
				// sorts to "1" and "3" and is rebuilt as ",1,3".
				String[] arr = sMyAnswer.split(",");
				Arrays.sort(arr);
				sMyAnswer = "";
				for (int j = 0; j < arr.length; j++) {
					sMyAnswer = sMyAnswer + "," + arr[j];
				}
				// Drops the leading comma left by the rebuild loop, so ",1,3" becomes "1,3".
				sMyAnswer = sMyAnswer.replaceFirst(",", "");
			} else {
				// Removing the middle digit leaves a double comma that is collapsed, e.g. "1,3,5"
				// without "3" gives "1,,5" and then "1,5".
				sMyAnswer = sMyAnswer.replace(i, "").replace(",,", ",");
				// Removing the first digit leaves a leading comma: "1,3" without "1" is ",3",
				// which becomes "3".
				if (sMyAnswer.indexOf(",") == 0) {
					sMyAnswer = sMyAnswer.replaceFirst(",", "");
				}
				// Removing the last digit leaves a trailing comma: "1,5" without "5" is "1,",
				// which becomes "1".
				if (sMyAnswer.lastIndexOf(",") != -1 && sMyAnswer.lastIndexOf(",") == sMyAnswer.length() - 1) {
					sMyAnswer = sMyAnswer.substring(0, sMyAnswer.length() - 1);
				}
			}
		}
		mListQuestion.get(curQuestion).setiMyAnswer(sMyAnswer);
	}

	/**
	 * Builds an HTML-style text of the current question, with "<br><br>" between the position,
	 * paragraph, question and each non-empty option; e.g. two options give "Question
	 * 1/5<br><br>passage<br><br>1. stem<br><br>A. x<br><br>B. y".
	 */
	private String getShareMailContent() {
		String questionPosition, sParagraph, sQuestion, answer1, answer2, answer3, answer4, answer5, answer6, answer7, content;
		questionPosition = "";
		sParagraph = "";
		sQuestion = "";
		answer1 = "";
		answer2 = "";
		answer3 = "";
		answer4 = "";
		answer5 = "";
		answer6 = "";
		answer7 = "";
		content = "";
		questionPosition = "Question " + String.valueOf(curQuestion + 1) + "/" + String.valueOf(totalQuestion);
		// CRLF line breaks in the passage become "<br>" so they survive in the HTML-style body.
		sParagraph = mListQuestion.get(curQuestion).getsText().replaceAll("\r\n", "<br>");
		sQuestion = String.valueOf((curQuestion + 1)) + ". " + mListQuestion.get(curQuestion).getsQuestion();
		if ("".equals(mListQuestion.get(curQuestion).getAnswer1()) == false) {
			answer1 = "A. " + mListQuestion.get(curQuestion).getAnswer1();
		}
		if ("".equals(mListQuestion.get(curQuestion).getAnswer2()) == false) {
			answer2 = "B. " + mListQuestion.get(curQuestion).getAnswer2();
		}
		if ("".equals(mListQuestion.get(curQuestion).getAnswer3()) == false) {
			answer3 = "C. " + mListQuestion.get(curQuestion).getAnswer3();
		}
		if ("".equals(mListQuestion.get(curQuestion).getAnswer4()) == false) {
			answer4 = "D. " + mListQuestion.get(curQuestion).getAnswer4();
		}
		if ("".equals(mListQuestion.get(curQuestion).getAnswer5()) == false) {
			answer5 = "E. " + mListQuestion.get(curQuestion).getAnswer5();
		}
		if ("".equals(mListQuestion.get(curQuestion).getAnswer6()) == false) {
			answer6 = "F. " + mListQuestion.get(curQuestion).getAnswer6();
		}
		if ("".equals(mListQuestion.get(curQuestion).getAnswer7()) == false) {
			answer7 = "G. " + mListQuestion.get(curQuestion).getAnswer7();
		}
		// Position, paragraph and question always appear, even when the paragraph is empty;
		// options are added only when their text is not empty.
		content = content + questionPosition + "<br><br>";
		content = content + sParagraph + "<br><br>";
		content = content + sQuestion;
		if ("".equals(answer1) == false) {
			content = content + "<br><br>" + answer1;
		}
		if ("".equals(answer2) == false) {
			content = content + "<br><br>" + answer2;
		}
		if ("".equals(answer3) == false) {
			content = content + "<br><br>" + answer3;
		}
		if ("".equals(answer4) == false) {
			content = content + "<br><br>" + answer4;
		}
		if ("".equals(answer5) == false) {
			content = content + "<br><br>" + answer5;
		}
		if ("".equals(answer6) == false) {
			content = content + "<br><br>" + answer6;
		}
		if ("".equals(answer7) == false) {
			content = content + "<br><br>" + answer7;
		}
		return content;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the clock before finishing, so the null checks in onPause and onStop skip
		// it; the key is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mClock = null;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Opens the analytics session for this screen; onStop closes it.
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		// Pausing the clock on stop means time spent away is not counted.
		if (mClock != null) {
			mClock.isRunning = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks the clock running on every resume; its thread is started only if it is not alive,
		// so resuming again does not start it a second time.
		mClock.isRunning = true;
		if (!mClock.mThreadTime.isAlive()) {
			mClock.mThreadTime.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The clock is paused whenever the screen leaves the foreground, for example while a
		// dialog activity or another app is on top.
		if (mClock != null) {
			mClock.isRunning = false;
		}
	}

	/**
	 * Attaches a listener that logs each ad event and, except for load failures, also sends an
	 * analytics event carrying the app and store names; then it requests an ad.
	 */
	private void loadAd() {
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.d("Reading Practice", "onReceiveAd");
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("AppName", Values.APP_NAME);
				parameters.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onReceiveAd", parameters);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d("Reading Practice", "onFailedToReceiveAd");
			}

			@Override
			public void onAdOpened() {
				Log.d("Reading Practice", "onPresentScreen");
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("AppName", Values.APP_NAME);
				parameters.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onPresentScreen", parameters);
			}

			@Override
			public void onAdClosed() {
				Log.d("Reading Practice", "onDismissScreen");
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("AppName", Values.APP_NAME);
				parameters.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onDismissScreen", parameters);
			}

			@Override
			public void onAdLeftApplication() {
				Log.d("Reading Practice", "onLeaveApplication");
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("AppName", Values.APP_NAME);
				parameters.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onLeaveApplication", parameters);
			}
		});

		// The emulator is registered as a test device for the ad request.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR).build();
		adView.loadAd(adRequest);
	}

}
