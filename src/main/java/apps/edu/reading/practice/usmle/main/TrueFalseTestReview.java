/*
 * Shows a read-only review of a finished true/false practice, one question at a time, from the
 * list of answered questions passed in the launching Intent's extras. onCreate reads the extras,
 * binds the views, sets the Previous/Next state and calls displayData. displayData renders
 * everything for the index curQuestion: position, passage, question, chosen answer text,
 * explanation, both checkbox pairs and the result line. Next and Previous move curQuestion and
 * render again. The font dialog writes the shared Values.FONT_SIZE and reapplies it, Share mails
 * an HTML summary of the current question, and Practice restarts the same practice through
 * PracticeDirection.
 */
package apps.edu.reading.practice.usmle.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.common.Values;
import apps.edu.reading.practice.usmle.database.MyDB;
import apps.edu.reading.practice.usmle.dialog.ChooseFont;
import apps.edu.reading.practice.usmle.dialog.MyDialogListener;
import apps.edu.reading.practice.usmle.mailclient.ShareMailQuestion;
import apps.edu.reading.practice.usmle.marketing.ApplicationSessionActivity;
import apps.edu.reading.practice.usmle.object.QuestionObject;
import apps.edu.reading.practice.usmle.utils.HighLightText;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class TrueFalseTestReview extends ApplicationSessionActivity implements View.OnClickListener {
	private TextView tvResult;
	private TextView tvwRandomAnswerText;
	private TextView tvwQuestionText;
	private TextView tvwQuestionPosition;
	private TextView tvwParagraph;
	private TextView tvwExplaintion;
	private CheckBox ckbTrue;
	private CheckBox ckbFalse;
	private CheckBox ckbSmallTrue;
	private CheckBox ckbSmallFalse;

	private Button btnHideShowPara;
	private Button btnPrevious;
	private Button btnNext;
	private Button btnFont;
	private Button btnShare;
	private Button btnRepractice;
	/**
	 * The answered questions; replaced in onCreate by the deserialized extra, so the empty list
	 * only exists before onCreate runs.
	 */
	private ArrayList<QuestionObject> mListAnswer = new ArrayList<QuestionObject>();
	/**
	 * Fixed to the list size in onCreate; curQuestion is the zero-based index every display method
	 * reads, kept between 0 and totalQuestion - 1 by the Next and Previous handlers.
	 */
	private int totalQuestion;
	private int curQuestion;
	/**
	 * True while the passage is visible; it starts true and is flipped by the hide/show button.
	 */
	private boolean show;
	private Context mContext;
	/**
	 * practiceNumber, idText, questionQuantity, type and status are held here only to be forwarded
	 * to PracticeDirection when Practice is pressed.
	 */
	private int practiceNumber;
	private String idText;
	private String questionQuantity;
	private String type;
	/**
	 * The multiChoice flag as the string "TRUE" or "FALSE", the form forwarded as the "setting"
	 * extra.
	 */
	private String setting;
	private String status;
	private boolean multiChoice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.truefalse_review_layout);
		mContext = this;
		// ------------- adMob ----------------
		loadAd();

		// getExtras returns null when the Intent has no extras, and the next line would then
		// throw, so callers must always pass the bundle.
		Bundle bd = this.getIntent().getExtras();
		mListAnswer = (ArrayList<QuestionObject>) bd
				.getSerializable("mListAnswer");
		totalQuestion = mListAnswer.size();
		// Not clamped: a position outside 0..size-1 makes the first list lookup in displayData
		// throw.
		curQuestion = bd.getInt("position");
		practiceNumber = bd.getInt("practiceNumber");
		idText = bd.getString("idText");
		questionQuantity = bd.getString("questionQuantity");
		type = bd.getString("type");
		status = bd.getString("status");
		multiChoice = bd.getBoolean("multiChoice");
		if (multiChoice) {
			setting = "TRUE";
		} else {
			setting = "FALSE";
		}

		show = true;

		// Initialize
		tvwQuestionPosition = (TextView) findViewById(R.id.tvw_question_position);
		tvwQuestionText = (TextView) findViewById(R.id.tvw_question_text);
		tvwParagraph = (TextView) findViewById(R.id.tvw_paragraph);
		// FONT_SIZE is shared static state where zero means not chosen yet, so the first screen
		// seeds it with the layout's paragraph size in pixels; that is why setFont uses
		// COMPLEX_UNIT_PX.
		if (Values.FONT_SIZE == 0) {
			Values.FONT_SIZE = (int) tvwParagraph.getTextSize();
		}
		tvwRandomAnswerText = (TextView) findViewById(R.id.tvw_random_answer_text);
		tvwExplaintion = (TextView) findViewById(R.id.tvw_explaintion);

		btnHideShowPara = (Button) findViewById(R.id.btn_hide_show_para);
		btnPrevious = (Button) findViewById(R.id.btn_previous);
		btnNext = (Button) findViewById(R.id.btn_next);
		btnFont = (Button) findViewById(R.id.btn_font);
		btnShare = (Button) findViewById(R.id.btn_share_1);
		btnRepractice = (Button) findViewById(R.id.btn_repractice);

		btnRepractice.setText("Practice " + practiceNumber);

		// control state of button
		if (curQuestion == 0) {
			btnPrevious.setEnabled(false);
			btnNext.setEnabled(true);
		}
		if (curQuestion == totalQuestion - 1) {
			btnNext.setEnabled(false);
			btnPrevious.setEnabled(true);
		}
		if (curQuestion > 0 && curQuestion < totalQuestion - 1) {
			btnNext.setEnabled(true);
			btnPrevious.setEnabled(true);
		}

		ckbTrue = (CheckBox) findViewById(R.id.ckb_true);
		ckbFalse = (CheckBox) findViewById(R.id.ckb_false);
		ckbSmallFalse = (CheckBox) findViewById(R.id.ckb_small_false);
		ckbSmallTrue = (CheckBox) findViewById(R.id.ckb_small_true);

		tvResult = (TextView) findViewById(R.id.tv_result);

		// Set font for item in View
		setFont();
		// Set onClickListener
		btnHideShowPara.setOnClickListener(this);
		btnPrevious.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnFont.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnRepractice.setOnClickListener(this);

		// Neu khong co paragraph, ko hien thi button Hide Show
		if (!MyDB.isHavingText(type)) {
			btnHideShowPara.setVisibility(View.GONE);
		} else {
			btnHideShowPara.setVisibility(View.VISIBLE);
		}

		displayData();

	}

	/**
	 * Every view is rebuilt from curQuestion, so this must run after each change to the index;
	 * onCreate and both navigation buttons call it.
	 */
	private void displayData() {
		// show question position
		showQuestionPosition();

		// show Paragraph
		showParagraph();

		// Show Question text
		showQuestionText();

		// show Answer text
		showAnswerText(mListAnswer.get(curQuestion).getiMyAnswer());

		// show Explanation text
		showExplanation();

		// show Choose Answer
		showChooseAnswer(curQuestion);

		// show Correct Answer
		showCorrectAnswer(curQuestion);

		// show Text result
		showTextResult(curQuestion);

	}

	/**
	 * The small pair marks correctness by comparing the correct-answer string with the user's
	 * answer string. Both boxes are cleared first so the previous question's mark does not carry
	 * over.
	 */
	private void showCorrectAnswer(int pos) {
		resetSmallRadioButton();

		Debug.log("correct answer: ", mListAnswer.get(pos).getiCorrectAnswer());
		Debug.log("my answer: ", mListAnswer.get(pos).getiMyAnswer());

		if (mListAnswer.get(pos).getiCorrectAnswer().equals(mListAnswer.get(pos).getiMyAnswer())) {
				ckbSmallTrue.setChecked(true);
			}
			else
				{ckbSmallFalse.setChecked(true);}

	}

	private void resetSmallRadioButton() {
		ckbSmallTrue.setChecked(false);
		ckbSmallFalse.setChecked(false);
	}

	private void resetLargeRadioButton(){
			ckbTrue.setChecked(false);
			ckbFalse.setChecked(false);
	}
	
	/**
	 * The large pair mirrors the stored check value: 1 checks True, -1 checks False, and any other
	 * value leaves both unchecked.
	 */
	private void showChooseAnswer(int pos) {
		resetLargeRadioButton();
		
			if (mListAnswer.get(pos).getCheck() == 1) {
				ckbTrue.setChecked(true);
			}

			if (mListAnswer.get(pos).getCheck() == -1) {
				ckbFalse.setChecked(true);
			}

	}	

	/**
	 * The result line depends on the check value and on whether the two answer strings match; any
	 * check value other than 1 or -1 gives "SKIP!".
	 */
	private void showTextResult(int pos){
		String rtn="";
		
			if (mListAnswer.get(pos).getCheck() == 1) {
				// case 1 Ban chon TRUE
				if(mListAnswer.get(pos).getiCorrectAnswer().equals(mListAnswer.get(pos).getiMyAnswer())){
					rtn ="Your Answer: TRUE - CORRECT!";
				}
				else {
					rtn = "Your Answer: TRUE - INCORRECT!";
				}
			}
			else if (mListAnswer.get(pos).getCheck() == -1){
				// case 2 Ban chon FALSE
				if(mListAnswer.get(pos).getiCorrectAnswer().equals(mListAnswer.get(pos).getiMyAnswer())){
					rtn ="Your Answer: FALSE - INCORRECT!";
				}
				else {
					rtn = "Your Answer: FALSE - CORRECT!";
				}
			}
			else {
				//Case Skip
				rtn="SKIP!";
			}

			tvResult.setText(rtn);
	}
	
	/**
	 * iMyAnswer holds comma-separated answer numbers. For example, "2,5" shows answer 2 and answer
	 * 5, each followed by CRLF. Numbers outside 1 to 7 add nothing, and a part that is not an
	 * integer, such as the single empty part of an empty string, makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	private void showAnswerText(String iMyAnswer) {
		String[] answers = iMyAnswer.split(",");

		String answerText = "";
		for (int i = 0; i < answers.length; i++) {
			int j = Integer.valueOf(answers[i]);
			switch (j) {
			case 1:
				answerText += mListAnswer.get(curQuestion).getAnswer1() + "\r\n";
				break;
			case 2:
				answerText += mListAnswer.get(curQuestion).getAnswer2() + "\r\n";
				break;
			case 3:
				answerText += mListAnswer.get(curQuestion).getAnswer3() + "\r\n";
				break;
			case 4:
				answerText += mListAnswer.get(curQuestion).getAnswer4() + "\r\n";
				break;
			case 5:
				answerText += mListAnswer.get(curQuestion).getAnswer5() + "\r\n";
				break;
			case 6:
				answerText += mListAnswer.get(curQuestion).getAnswer6() + "\r\n";
				break;
			case 7:
				answerText += mListAnswer.get(curQuestion).getAnswer7() + "\r\n";
				break;
			}

		}

		tvwRandomAnswerText.setText(answerText);

	}

	/**
	 * Shown 1-based: index 0 of 10 questions reads "Question 1/10".
	 */
	private void showQuestionPosition() {
		// ------------Show Question position text---------
		String questionPosition = "Question " + String.valueOf(curQuestion + 1)
				+ "/" + String.valueOf(totalQuestion);
		tvwQuestionPosition.setText(questionPosition);
	}

	private void showParagraph() {
		tvwParagraph.setText(mListAnswer.get(curQuestion).getsText());
	}

	/**
	 * The question is numbered the same 1-based way; highlighting is applied only when the
	 * highlight text is neither null nor empty, otherwise the plain text is set.
	 */
	private void showQuestionText() {
		String textQuestion = String.valueOf(curQuestion + 1) + ". "
				+ mListAnswer.get(curQuestion).getsQuestion();

		if (mListAnswer.get(curQuestion).getsHighLightText() == null
				|| "".equals(mListAnswer.get(curQuestion).getsHighLightText())) {
			tvwQuestionText.setText(textQuestion);
		} else {

			HighLightText.highlight(tvwQuestionText, textQuestion, mListAnswer
					.get(curQuestion).getsHighLightText());
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Forwards the stored practice values and finishes this activity so that it is removed
		// from the back stack once the new practice starts.
		case R.id.btn_repractice:
			// go to practice direction activity
			Intent i_practice_direction = new Intent(this,
					PracticeDirection.class);
			i_practice_direction.putExtra("practiceNumber", practiceNumber);
			i_practice_direction.putExtra("idText", idText);
			i_practice_direction.putExtra("questionQuantity", questionQuantity);
			i_practice_direction.putExtra("type", type);
			i_practice_direction.putExtra("setting", setting);
			i_practice_direction.putExtra("status", status);
			startActivity(i_practice_direction);
			this.finish();
			break;

		case R.id.btn_font:
			Debug.log("fontsize", String.valueOf(Values.FONT_SIZE));
			// Create dialog
			ChooseFont dialog = new ChooseFont(this);
			// Only a selected value has an effect. It is stored in the shared Values.FONT_SIZE so
			// later screens use it too, and setFont applies it here at once.
			dialog.setListener(new MyDialogListener() {
				public void userSubmited() {
				}

				public void userSelectedAValue(int value) {
					Values.FONT_SIZE = value;
					Debug.log("fontsize", String.valueOf(Values.FONT_SIZE));
					setFont();
				}

				public void userCanceled() {
				}
			});
			dialog.show();
			break;

		// The mail body is built for the question currently on screen.
		case R.id.btn_share_1:
			ShareMailQuestion share = new ShareMailQuestion(this,
					getShareMailContent());
			share.sharemailfunction();
			break;

		case R.id.btn_next:
			// Guarded so the index never passes the last question. For example, with 3 questions
			// at index 1, one press moves to 2 and disables Next.
			if (curQuestion < totalQuestion - 1) {
				curQuestion++;
				if (curQuestion != 0) {
					btnPrevious.setEnabled(true);
				}
			}
			if (curQuestion == totalQuestion - 1) {
				btnNext.setEnabled(false);
			}

			// Reset view
			tvwExplaintion.setText("");
			displayData();
			break;

		case R.id.btn_previous:
			// Mirrors Next: the index never drops below 0, and reaching 0 disables Previous.
			if (curQuestion > 0) {
				curQuestion--;
				if (curQuestion < totalQuestion - 1) {
					btnNext.setEnabled(true);
				}
			}
			if (curQuestion == 0) {
				btnPrevious.setEnabled(false);
			}

			// Reset view
			tvwExplaintion.setText("");

			displayData();

			break;
		case R.id.btn_hide_show_para:
			// Toggles the passage and swaps the button icon; the show flag records which icon and
			// state are current.
			if (show) {
				tvwParagraph.setVisibility(View.GONE);
				btnHideShowPara
						.setBackgroundResource(R.drawable.icon_showreading);
				show = false;
			} else {
				tvwParagraph.setVisibility(View.VISIBLE);
				btnHideShowPara
						.setBackgroundResource(R.drawable.icon_hidereading);
				show = true;
			}
			break;
		}

	}

	/**
	 * Applies the shared size in pixels to the five text views; the result line and the checkboxes
	 * keep their layout sizes.
	 */
	private void setFont() {
		tvwParagraph.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
		tvwQuestionPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Values.FONT_SIZE);
		tvwQuestionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Values.FONT_SIZE);
		tvwRandomAnswerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				Values.FONT_SIZE);
		tvwExplaintion
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
	}



	/**
	 * An empty explanation clears the view instead of showing the "Explanation:" heading alone.
	 */
	private void showExplanation() {
		if ("".equals(mListAnswer.get(curQuestion).getsExplanation()))
			tvwExplaintion.setText("");
		else tvwExplaintion.setText("Explanation:\n" + mListAnswer.get(curQuestion).getsExplanation());
	}

	/**
	 * Builds an HTML body: position, passage, numbered question, an answer header and the user's
	 * answers, separated by br tags.
	 */
	private String getShareMailContent() {
		String answer = "";
		String questionPosition = "Question " + String.valueOf(curQuestion + 1)
				+ "/" + String.valueOf(totalQuestion);

		// replaceAll takes a regex, so only CRLF pairs become br tags; a bare LF stays as it is.
		String sParagraph = mListAnswer.get(curQuestion).getsText().replaceAll(
				"\r\n", "<br>");
		String sQuestion = String.valueOf(curQuestion + 1) + ". "
				+ mListAnswer.get(curQuestion).getsQuestion();
		// The value is split on commas, as showAnswerText does, and each answer goes on a line of
		// its own. Numbers outside 1 to 7 add nothing; with none left the answer block is left
		// out of the mail.
		for (String part : mListAnswer.get(curQuestion).getiMyAnswer().split(",")) {
			int i = Integer.valueOf(part);
			switch (i) {
			case 1:
				answer += "<br>" + mListAnswer.get(curQuestion).getAnswer1();
				break;
			case 2:
				answer += "<br>" + mListAnswer.get(curQuestion).getAnswer2();
				break;
			case 3:
				answer += "<br>" + mListAnswer.get(curQuestion).getAnswer3();
				break;
			case 4:
				answer += "<br>" + mListAnswer.get(curQuestion).getAnswer4();
				break;
			case 5:
				answer += "<br>" + mListAnswer.get(curQuestion).getAnswer5();
				break;
			case 6:
				answer += "<br>" + mListAnswer.get(curQuestion).getAnswer6();
				break;
			case 7:
				answer += "<br>" + mListAnswer.get(curQuestion).getAnswer7();
				break;
			}
		}
		String content = questionPosition;
		content += "<br><br>";
		content += sParagraph;
		content += "<br><br>";
		content += (sQuestion);
		content += "<br><br>";
		content += "Answer______________________";
		// The header always appears; the answer lines are added only when at least one number
		// mapped to an answer.
		if (!"".equals(answer)) {
			content += "<br>";
			content += answer;
		}

		return content;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this activity explicitly, then the key is still passed on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	// ------------- adMob ----------------
	private void loadAd() {
		// The listener logs each ad event; load, open, close and leaving the app are also sent as
		// analytics events tagged with the app and store names, while a failed load is only
		// logged. The request registers the emulator as a test device.
		AdView adView = (AdView) findViewById(R.id.adView);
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

		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				com.google.ads.AdRequest.TEST_EMULATOR).build();

		// Load ads into Banner Ads
		adView.loadAd(adRequest);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session is opened here and closed in onStop, so it spans the time the
		// activity is visible.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

	}

	@Override
	protected void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);
	}
}
