/*
 * An Android screen that lets the user step back through a finished practice set and see, for each
 * question, what they answered against the correct answer. onCreate reads the question list and
 * the starting position from the launching Intent's extras, binds the views and calls displayData.
 * displayData rebuilds the screen for curQuestion each time: reset fills in text and clears
 * earlier marks, then the answer marks are painted. Buttons move curQuestion, open a font dialog
 * that writes the shared Values.FONT_SIZE, share the current question by mail, or restart the
 * practice. An ad banner and a Flurry session run alongside.
 */
package apps.edu.reading.practice.usmle.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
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

/**
 * Read-only review: the seven answer check boxes are disabled and are set only by code to show
 * answers.
 */
public class MultipleChoiceReview extends ApplicationSessionActivity implements View.OnClickListener{
	private TextView tvwQuestionPosition;
	private TextView tvwQuestionText;
	private TextView tvwParagraph;
	/**
	 * Passed back unchanged to PracticeDirection when restarting, and shown on the restart
	 * button's label.
	 */
	private int practiceNumber;
	private String idText;
	private Button btnFont;
	private Button btnHideShowPara ;
	private Button btnPrevious ;
	private Button btnNext;
	private ImageView imgA;
	private ImageView imgB;
	private ImageView imgC;
	private ImageView imgD;
	private ImageView imgE;
	private ImageView imgF;
	private ImageView imgG;
	private TextView tvwAnswer1;
	private TextView tvwAnswer2;
	private TextView tvwAnswer3;
	private TextView tvwAnswer4;
	private TextView tvwAnswer5;
	private TextView tvwAnswer6;
	private TextView tvwAnswer7;
	/**
	 * Passed back to PracticeDirection as it arrived.
	 */
	private String questionQuantity;
	private Button btnRepractice;
	private TextView tvResult;
	private CheckBox ckbA;
	private CheckBox ckbB;
	private CheckBox ckbC;
	private CheckBox ckbD;
	private CheckBox ckbE;
	private CheckBox ckbF;
	private CheckBox ckbG;
	/**
	 * Taken from the Intent and used only to build setting. The check-box look is chosen
	 * separately, through MyDB.getMultiChoiceAnswer(type).
	 */
	private boolean multiChoice;
	private String type;
	/**
	 * Either "TRUE" or "FALSE", the string form of multiChoice that PracticeDirection receives as
	 * its "setting" extra.
	 */
	private String setting;
	private Context mContext;
	private Button btnShare;
	private String status;
	private TextView tvwExplaintion;
	/**
	 * Zero-based index into mListAnswer of the question on screen. Every display method reads the
	 * current question through it.
	 */
	private int curQuestion;
	/**
	 * Size of mListAnswer, so valid indexes run from 0 to totalQuestion - 1.
	 */
	private int totalQuestion;
	/**
	 * Whether the reading paragraph is visible. Each press of the hide/show button flips it.
	 */
	private boolean show;
	/**
	 * The reviewed questions, each holding the user's answer and the correct one as
	 * comma-separated option numbers 1 to 7. This empty list is replaced in onCreate.
	 */
	private ArrayList<QuestionObject> mListAnswer=new ArrayList<QuestionObject>() ;


	/**
	 * Needs the extras "mListAnswer" (a serialized list of QuestionObject), "position",
	 * "practiceNumber", "idText", "questionQuantity", "type", "status" and "multiChoice". Views
	 * must be bound before displayData runs, because every display method writes to them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiple_choice_review_layout);
		mContext = this;
		// loadAd looks up the AdView, so it has to come after setContentView.
		loadAd();

		// totalQuestion comes from the list size, and position picks the starting question. For
		// example, a list of 10 with position 3 opens on "Question 4/10".
		Bundle bd = getIntent().getExtras();
		mListAnswer = (ArrayList<QuestionObject>)bd.getSerializable("mListAnswer");
		totalQuestion = mListAnswer.size();
		curQuestion = bd.getInt("position");
		practiceNumber = bd.getInt("practiceNumber");
		idText = bd.getString("idText");
		questionQuantity = bd.getString("questionQuantity");
		type = bd.getString("type");
		status = bd.getString("status");
		multiChoice = bd.getBoolean("multiChoice");
		if (multiChoice)
			setting = "TRUE";
		else
			setting = "FALSE";

		show = true;
		tvwQuestionPosition = (TextView)findViewById(R.id.tvw_question_position);
		tvwQuestionText = (TextView)findViewById(R.id.tvw_question_text);
		tvwParagraph = (TextView)findViewById(R.id.tvw_paragraph);		
		// Values.FONT_SIZE is shared across screens. Zero means no size has been chosen yet, so it
		// is seeded with the paragraph's own pixel size from the layout.
		if (Values.FONT_SIZE == 0)
			Values.FONT_SIZE = (int) tvwParagraph.getTextSize();
		tvwAnswer1 = (TextView)findViewById(R.id.tvw_answer1_text);	
		tvwAnswer2 = (TextView)findViewById(R.id.tvw_answer2_text);	
		tvwAnswer3 = (TextView)findViewById(R.id.tvw_answer3_text);	
		tvwAnswer4 = (TextView)findViewById(R.id.tvw_answer4_text);	
		tvwAnswer5 = (TextView)findViewById(R.id.tvw_answer5_text);	
		tvwAnswer6 = (TextView)findViewById(R.id.tvw_answer6_text);	
		tvwAnswer7 = (TextView)findViewById(R.id.tvw_answer7_text);
		tvwExplaintion = (TextView)findViewById(R.id.tvw_explaintion);	

		btnHideShowPara = (Button)findViewById(R.id.btn_hide_show_para);		
		btnPrevious = (Button)findViewById(R.id.btn_previous);
		btnNext = (Button)findViewById(R.id.btn_next);
		btnRepractice = (Button)findViewById(R.id.btn_repractice);
		btnRepractice.setText("Practice "+practiceNumber);

		// Sets the arrows for the starting position: at index 0 Previous is off, at the last index
		// Next is off, and between the two both are on.
		if (curQuestion == 0) {
			btnPrevious.setEnabled(false);
			btnNext.setEnabled(true);
		}
		if (curQuestion == totalQuestion -1) {
			btnNext.setEnabled(false);
			btnPrevious.setEnabled(true);
		}
		if (curQuestion>0 && curQuestion<totalQuestion-1) {
			btnNext.setEnabled(true);
			btnPrevious.setEnabled(true);
		}

		btnFont = (Button)findViewById(R.id.btn_font);
		btnShare = (Button)findViewById(R.id.btn_share_1);
		imgA = (ImageView)findViewById(R.id.img_a);
		imgB = (ImageView)findViewById(R.id.img_b);
		imgC = (ImageView)findViewById(R.id.img_c);
		imgD = (ImageView)findViewById(R.id.img_d);
		imgE = (ImageView)findViewById(R.id.img_e);
		imgF = (ImageView)findViewById(R.id.img_f);
		imgG = (ImageView)findViewById(R.id.img_g);

		tvResult = (TextView)findViewById(R.id.tv_result);
		ckbA = (CheckBox) findViewById(R.id.ckb_a);
		ckbB = (CheckBox) findViewById(R.id.ckb_b);
		ckbC = (CheckBox)findViewById(R.id.ckb_c);
		ckbD = (CheckBox)findViewById(R.id.ckb_d);
		ckbE = (CheckBox)findViewById(R.id.ckb_e);
		ckbF = (CheckBox)findViewById(R.id.ckb_f);
		ckbG = (CheckBox)findViewById(R.id.ckb_g);

		// The boxes only display answers, so they are disabled before any are checked.
		enableCheckBox(false);
		setFont();

		btnHideShowPara.setOnClickListener(this);
		btnPrevious.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnFont.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnRepractice.setOnClickListener(this);


		// The hide/show paragraph button appears only when MyDB.isHavingText reports that this
		// question type has a reading text.
		if (!MyDB.isHavingText(type))
			btnHideShowPara.setVisibility(View.GONE);
		else
			btnHideShowPara.setVisibility(View.VISIBLE);

		displayData();

	}

	/**
	 * Picks one of three cases by comparing the two answer strings exactly. If the user's answer
	 * equals the correct one, only the correct options are marked. If the user's answer is empty,
	 * the question was skipped. In every other case it is wrong. The comparison is on whole
	 * strings, so "1,3" matches only "1,3" and not "3,1".
	 */
	private void displayData() {
		reset();

		// Correct case: the correct options turn green and checked, and the result line reads for
		// example "Your Answer: A,C - CORRECT!".
		if (mListAnswer.get(curQuestion).getiMyAnswer().equals(mListAnswer.get(curQuestion).getiCorrectAnswer())) { // true
			showCorrectAnswer(mListAnswer.get(curQuestion).getiCorrectAnswer());
			tvResult.setText(getAnswerDisplay(mListAnswer.get(curQuestion).getiMyAnswer(), true));
		} else if (mListAnswer.get(curQuestion).getiMyAnswer().equals("")) { // skip
			showCorrectAnswerSkipQuestion(mListAnswer.get(curQuestion).getiCorrectAnswer());
			tvResult.setText(getAnswerDisplay("", true));
		} else {
			// The user's picks are painted red first and the correct options green afterwards. Any
			// pick that is also correct therefore ends up green and checked. Reversing the two
			// calls would leave those options red.
			showUserAnswer(mListAnswer.get(curQuestion).getiMyAnswer());
			showCorrectAnswer(mListAnswer.get(curQuestion).getiCorrectAnswer());
			tvResult.setText(getAnswerDisplay(mListAnswer.get(curQuestion).getiMyAnswer(), false));
		}
	}

	/**
	 * Parses each comma-separated option number (1 = A up to 7 = G) and highlights that option
	 * with the skip background, the pressed letter image and green text, leaving the box
	 * unchecked. Integer.valueOf throws NumberFormatException on a part that is not a number.
	 * Numbers outside 1 to 7 match no case and are ignored.
	 */
	private void showCorrectAnswerSkipQuestion(String correctAnswer) {
		String[] arr = correctAnswer.split(",");
		for (int i=0; i<arr.length; i++) {
			switch (Integer.valueOf(arr[i])) {
			case 1:
				if (MyDB.getMultiChoiceAnswer(type))
					ckbA.setBackgroundResource(R.drawable.answer_skip_correct);
				else
					ckbA.setBackgroundResource(R.drawable.answer_radiobutton_skip_correct);
				ckbA.setChecked(false);
				imgA.setImageResource(R.drawable.btn_a_pressed);
				// text
				tvwAnswer1.setTextColor(Color.GREEN);
				break;
			case 2:
				if (MyDB.getMultiChoiceAnswer(type))
					ckbB.setBackgroundResource(R.drawable.answer_skip_correct);
				else
					ckbB.setBackgroundResource(R.drawable.answer_radiobutton_skip_correct);
				ckbB.setChecked(false);

				imgB.setImageResource(R.drawable.btn_b_pressed);
				// text
				tvwAnswer2.setTextColor(Color.GREEN);
				break;
			case 3:
				if (MyDB.getMultiChoiceAnswer(type))
					ckbC.setBackgroundResource(R.drawable.answer_skip_correct);
				else
					ckbC.setBackgroundResource(R.drawable.answer_radiobutton_skip_correct);
				ckbC.setChecked(false);

				imgC.setImageResource(R.drawable.btn_c_pressed);
				// text
				tvwAnswer3.setTextColor(Color.GREEN);
				break;
			case 4:
				if (MyDB.getMultiChoiceAnswer(type))
					ckbD.setBackgroundResource(R.drawable.answer_skip_correct);
				else
					ckbD.setBackgroundResource(R.drawable.answer_radiobutton_skip_correct);
				ckbD.setChecked(false);

				imgD.setImageResource(R.drawable.btn_d_pressed);
				// text
				tvwAnswer4.setTextColor(Color.GREEN);
				break;
			case 5:
				if (MyDB.getMultiChoiceAnswer(type))
					ckbE.setBackgroundResource(R.drawable.answer_skip_correct);
				else
					ckbE.setBackgroundResource(R.drawable.answer_radiobutton_skip_correct);
				ckbE.setChecked(false);

				imgE.setImageResource(R.drawable.btn_e_pressed);
				// text
				tvwAnswer5.setTextColor(Color.GREEN);
				break;
			case 6:
				if (MyDB.getMultiChoiceAnswer(type))
					ckbF.setBackgroundResource(R.drawable.answer_skip_correct);
				else
					ckbF.setBackgroundResource(R.drawable.answer_radiobutton_skip_correct);
				ckbF.setChecked(false);

				imgF.setImageResource(R.drawable.btn_f_pressed);
				// text
				tvwAnswer6.setTextColor(Color.GREEN);
				break;
			case 7:
				if (MyDB.getMultiChoiceAnswer(type))
					ckbG.setBackgroundResource(R.drawable.answer_skip_correct);
				else
					ckbG.setBackgroundResource(R.drawable.answer_radiobutton_skip_correct);
				ckbG.setChecked(false);

				imgG.setImageResource(R.drawable.btn_g_pressed);
				// text
				tvwAnswer7.setTextColor(Color.GREEN);
				break;

			}
		}
	}

	/**
	 * Same parsing and highlighting as showCorrectAnswerSkipQuestion, except each matched box is
	 * checked. The background is chosen per call from MyDB.getMultiChoiceAnswer(type): the
	 * check-box style for multi-answer types, the radio style otherwise.
	 */
	private void showCorrectAnswer(String correctAnswer) {
		String[] arr = correctAnswer.split(",");
		for (int i=0; i<arr.length; i++) {
			switch (Integer.valueOf(arr[i])) {
			case 1:
				if (MyDB.getMultiChoiceAnswer(type))
					ckbA.setBackgroundResource(R.drawable.answer_skip_correct);
				else
					ckbA.setBackgroundResource(R.drawable.answer_radiobutton_skip_correct);
				ckbA.setChecked(true);
				imgA.setImageResource(R.drawable.btn_a_pressed);
				// text
				tvwAnswer1.setTextColor(Color.GREEN);
				break;
			case 2:
				if (MyDB.getMultiChoiceAnswer(type))
					ckbB.setBackgroundResource(R.drawable.answer_skip_correct);
				else
					ckbB.setBackgroundResource(R.drawable.answer_radiobutton_skip_correct);
				ckbB.setChecked(true);

				imgB.setImageResource(R.drawable.btn_b_pressed);
				// text
				tvwAnswer2.setTextColor(Color.GREEN);
				break;
			case 3:
				if (MyDB.getMultiChoiceAnswer(type))
					ckbC.setBackgroundResource(R.drawable.answer_skip_correct);
				else
					ckbC.setBackgroundResource(R.drawable.answer_radiobutton_skip_correct);
				ckbC.setChecked(true);

				imgC.setImageResource(R.drawable.btn_c_pressed);
				// text
				tvwAnswer3.setTextColor(Color.GREEN);
				break;
			case 4:
				if (MyDB.getMultiChoiceAnswer(type))
					ckbD.setBackgroundResource(R.drawable.answer_skip_correct);
				else
					ckbD.setBackgroundResource(R.drawable.answer_radiobutton_skip_correct);
				ckbD.setChecked(true);

				imgD.setImageResource(R.drawable.btn_d_pressed);
				// text
				tvwAnswer4.setTextColor(Color.GREEN);
				break;
			case 5:
				if (MyDB.getMultiChoiceAnswer(type))
					ckbE.setBackgroundResource(R.drawable.answer_skip_correct);
				else
					ckbE.setBackgroundResource(R.drawable.answer_radiobutton_skip_correct);
				ckbE.setChecked(true);

				imgE.setImageResource(R.drawable.btn_e_pressed);
				// text
				tvwAnswer5.setTextColor(Color.GREEN);
				break;
			case 6:
				if (MyDB.getMultiChoiceAnswer(type))
					ckbF.setBackgroundResource(R.drawable.answer_skip_correct);
				else
					ckbF.setBackgroundResource(R.drawable.answer_radiobutton_skip_correct);
				ckbF.setChecked(true);

				imgF.setImageResource(R.drawable.btn_f_pressed);
				// text
				tvwAnswer6.setTextColor(Color.GREEN);
				break;
			case 7:
				if (MyDB.getMultiChoiceAnswer(type))
					ckbG.setBackgroundResource(R.drawable.answer_skip_correct);
				else
					ckbG.setBackgroundResource(R.drawable.answer_radiobutton_skip_correct);
				ckbG.setChecked(true);

				imgG.setImageResource(R.drawable.btn_g_pressed);
				// text
				tvwAnswer7.setTextColor(Color.GREEN);
				break;

			}
		}
	}

	/**
	 * Parses the user's option numbers and marks each as checked, pressed and red. It leaves
	 * backgrounds untouched, so boxes keep whatever resetButton set unless showCorrectAnswer
	 * repaints them later.
	 */
	private void showUserAnswer(String sMyAnswer) {
		String[] arr = sMyAnswer.split(",");
		for (int i=0; i<arr.length; i++) {
			switch (Integer.valueOf(arr[i])) {
			case 1:
				ckbA.setChecked(true);
				imgA.setImageResource(R.drawable.btn_a_pressed);
				// text
				tvwAnswer1.setTextColor(Color.RED);
				break;
			case 2:
				ckbB.setChecked(true);
				imgB.setImageResource(R.drawable.btn_b_pressed);
				// text
				tvwAnswer2.setTextColor(Color.RED);
				break;
			case 3:
				ckbC.setChecked(true);
				imgC.setImageResource(R.drawable.btn_c_pressed);
				// text
				tvwAnswer3.setTextColor(Color.RED);
				break;
			case 4:
				ckbD.setChecked(true);
				imgD.setImageResource(R.drawable.btn_d_pressed);
				// text
				tvwAnswer4.setTextColor(Color.RED);
				break;
			case 5:
				ckbE.setChecked(true);
				imgE.setImageResource(R.drawable.btn_e_pressed);
				// text
				tvwAnswer5.setTextColor(Color.RED);
				break;
			case 6:
				ckbF.setChecked(true);
				imgF.setImageResource(R.drawable.btn_f_pressed);
				// text
				tvwAnswer6.setTextColor(Color.RED);
				break;
			case 7:
				ckbG.setChecked(true);
				imgG.setImageResource(R.drawable.btn_g_pressed);
				// text
				tvwAnswer7.setTextColor(Color.RED);
				break;

			}
		}

	}

	// UTIL METHODS -----------
	private void resetImage() {
		// Returns all seven letter images to the normal state, so marks from the question shown
		// before do not carry over.
		imgA.setImageResource(R.drawable.btn_a_normal);
		imgB.setImageResource(R.drawable.btn_b_normal);
		imgC.setImageResource(R.drawable.btn_c_normal);
		imgD.setImageResource(R.drawable.btn_d_normal);
		imgE.setImageResource(R.drawable.btn_e_normal);
		imgF.setImageResource(R.drawable.btn_f_normal);
		imgG.setImageResource(R.drawable.btn_g_normal);
	}

	/**
	 * Returns all answer texts to black before the new question's colors are applied.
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
	 * An empty option text hides its line. Otherwise the line shows the label and the text, for
	 * example "B. " followed by the answer text.
	 */
	private void showText(TextView tv, String content, String label) {
		if ("".equals(content))
			tv.setVisibility(View.GONE);
		else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(label + ". " + content);
		}
	}
	/**
	 * Fills the option lines A to G from the current question. Options with empty text are hidden
	 * through showText.
	 */
	private void showListAnswerText() {
		showText(tvwAnswer1, mListAnswer.get(curQuestion).getAnswer1(), "A");
		showText(tvwAnswer2, mListAnswer.get(curQuestion).getAnswer2(), "B");
		showText(tvwAnswer3, mListAnswer.get(curQuestion).getAnswer3(), "C");
		showText(tvwAnswer4, mListAnswer.get(curQuestion).getAnswer4(), "D");
		showText(tvwAnswer5, mListAnswer.get(curQuestion).getAnswer5(), "E");
		showText(tvwAnswer6, mListAnswer.get(curQuestion).getAnswer6(), "F");
		showText(tvwAnswer7, mListAnswer.get(curQuestion).getAnswer7(), "G");
	}

	/**
	 * Numbers the question one-based, for example "4. " plus the question text at index 3.
	 */
	private void showQuestionText() {
		String textQuestion = String.valueOf(curQuestion+1) + ". " + mListAnswer.get(curQuestion).getsQuestion();

		// When the question carries a non-empty highlight string, HighLightText.highlight renders
		// the text with that highlight. Otherwise the text is set plainly.
		if (mListAnswer.get(curQuestion).getsHighLightText()!=null &&!"".equals(mListAnswer.get(curQuestion).getsHighLightText()))
			HighLightText.highlight(tvwQuestionText,textQuestion, mListAnswer.get(curQuestion).getsHighLightText());
		else tvwQuestionText.setText(textQuestion);
	}

	private void showParagraph() {
		tvwParagraph.setText(mListAnswer.get(curQuestion).getsText());
	}

	/**
	 * Shows the one-based position over the total, such as "Question 4/10".
	 */
	private void showQuestionPosition() {
		tvwQuestionPosition.setText("Question "+ String.valueOf(curQuestion+1) + "/" + String.valueOf(totalQuestion));

	}

	/**
	 * One listener serves the restart, font, share, next, previous and hide/show buttons, told
	 * apart by view id.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		// Restarts the same practice by handing its identifying extras back to PracticeDirection.
		// finish() closes this review, so Back does not return to it.
		case R.id.btn_repractice:
			Intent i_practice_direction = new Intent(this, PracticeDirection.class);
			i_practice_direction.putExtra("practiceNumber", practiceNumber);
			i_practice_direction.putExtra("idText", idText);
			i_practice_direction.putExtra("questionQuantity", questionQuantity);
			i_practice_direction.putExtra("type", type);
			i_practice_direction.putExtra("setting", setting);
			i_practice_direction.putExtra("status", status);
			startActivity(i_practice_direction);
			finish();
			break;
		// The dialog's chosen value replaces the shared Values.FONT_SIZE and is applied at once
		// through setFont. Cancel and submit leave the size as it is.
		case R.id.btn_font:
			Debug.log("fontsize", String.valueOf(Values.FONT_SIZE));
			ChooseFont dialog = new ChooseFont(this);
			dialog.setListener(new MyDialogListener(){

				@Override
				public void userSelectedAValue(int value) {
					Values.FONT_SIZE = value;
					Debug.log("fontsize", String.valueOf(Values.FONT_SIZE));
					MultipleChoiceReview.this.setFont();
				}

				@Override
				public void userCanceled() {
					//do nothing
				}

				@Override
				public void userSubmited() {
					//do nothing
				}});
			dialog.show();
			break;

		// Sends the current question, built by getShareMailContent, through ShareMailQuestion.
		case R.id.btn_share_1:
			ShareMailQuestion share = new ShareMailQuestion(this, getShareMailContent());
			share.sharemailfunction();
			break;

			//NEXT
		case R.id.btn_next:
			// Moves forward only while there is a later question, then turns Next off on reaching
			// the last index. For example, with 10 questions, going from index 8 to 9 disables
			// Next and enables Previous.
			if (curQuestion < totalQuestion -1)
			{
				curQuestion += 1;
				if (curQuestion != 0)
					btnPrevious.setEnabled(true);
			}
			if (curQuestion == totalQuestion-1)
				btnNext.setEnabled(false);
			// displayData then rewrites the explanation through showExplanation for the new
			// question.
			tvwExplaintion.setText("");
			displayData();
			break;

			//PREVIOUS
		case R.id.btn_previous:
			// Mirror of Next: steps back only above index 0, turns Next back on, and disables
			// Previous once index 0 is reached.
			if (curQuestion > 0) {
				curQuestion -=1;
				if (curQuestion < totalQuestion -1)
					btnNext.setEnabled(true);
			}
			if (curQuestion == 0)
				btnPrevious.setEnabled(false);	
			tvwExplaintion.setText("");
			displayData();
			break;

			//SHOW - HIDE PARAGRAPH
		case R.id.btn_hide_show_para:
			// Toggles the paragraph and swaps the button icon to offer the opposite action. The
			// show flag tracks the current state.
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
		default:
			break;
		}
	}



	/**
	 * Applies Values.FONT_SIZE in pixel units to the paragraph, position, question, the seven
	 * options and the explanation. Pixel units match the getTextSize value used to seed the size
	 * in onCreate.
	 */
	private void setFont() {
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

		tvwExplaintion.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
	}

	/**
	 * Applies one enabled state to all seven answer boxes.
	 */
	private void enableCheckBox(boolean enabled) {
		ckbA.setEnabled(enabled);
		ckbB.setEnabled(enabled);
		ckbC.setEnabled(enabled);
		ckbD.setEnabled(enabled);
		ckbE.setEnabled(enabled);
		ckbF.setEnabled(enabled);
		ckbG.setEnabled(enabled);
	}

	/**
	 * Hides the box and letter image for options C to G whose text is empty. A and B are not
	 * touched here. For example, a question with four options hides E, F and G.
	 */
	private void setupAnswerUI() {
		if ("".equals(mListAnswer.get(curQuestion).getAnswer7())) {
			ckbG.setVisibility(View.GONE);
			imgG.setVisibility(View.GONE);
		}
		else {
			ckbG.setVisibility(View.VISIBLE);
			imgG.setVisibility(View.VISIBLE);
		}
		if ("".equals(mListAnswer.get(curQuestion).getAnswer6())) {
			ckbF.setVisibility(View.GONE);
			imgF.setVisibility(View.GONE);
		}
		else {
			ckbF.setVisibility(View.VISIBLE);
			imgF.setVisibility(View.VISIBLE);
		}
		if ("".equals(mListAnswer.get(curQuestion).getAnswer5())) {
			ckbE.setVisibility(View.GONE);
			imgE.setVisibility(View.GONE);
		}
		else {
			ckbE.setVisibility(View.VISIBLE);
			imgE.setVisibility(View.VISIBLE);
		}
		if ("".equals(mListAnswer.get(curQuestion).getAnswer4())) {
			ckbD.setVisibility(View.GONE);
			imgD.setVisibility(View.GONE);
		}
		else {
			ckbD.setVisibility(View.VISIBLE);
			imgD.setVisibility(View.VISIBLE);
		}
		if ("".equals(mListAnswer.get(curQuestion).getAnswer3())) {
			ckbC.setVisibility(View.GONE);
			imgC.setVisibility(View.GONE);
		}
		else {
			ckbC.setVisibility(View.VISIBLE);
			imgC.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Gives every box its empty style, check-box or radio according to
	 * MyDB.getMultiChoiceAnswer(type), and unchecks them all. This clears the previous question's
	 * marks before new ones are painted.
	 */
	private void resetButton() {
		if (MyDB.getMultiChoiceAnswer(type)) {
			ckbA.setBackgroundResource(R.drawable.answer_checkbox);
			ckbB.setBackgroundResource(R.drawable.answer_checkbox);
			ckbC.setBackgroundResource(R.drawable.answer_checkbox);
			ckbD.setBackgroundResource(R.drawable.answer_checkbox);
			ckbE.setBackgroundResource(R.drawable.answer_checkbox);			
			ckbF.setBackgroundResource(R.drawable.answer_checkbox);
			ckbG.setBackgroundResource(R.drawable.answer_checkbox);
		} else {
			ckbA.setBackgroundResource(R.drawable.answer_radiobutton);
			ckbB.setBackgroundResource(R.drawable.answer_radiobutton);
			ckbC.setBackgroundResource(R.drawable.answer_radiobutton);
			ckbD.setBackgroundResource(R.drawable.answer_radiobutton);
			ckbE.setBackgroundResource(R.drawable.answer_radiobutton);
			ckbF.setBackgroundResource(R.drawable.answer_radiobutton);
			ckbG.setBackgroundResource(R.drawable.answer_radiobutton);
		}

		ckbA.setChecked(false);
		ckbB.setChecked(false);
		ckbC.setChecked(false);
		ckbD.setChecked(false);
		ckbE.setChecked(false);
		ckbF.setChecked(false);
		ckbG.setChecked(false);
	}

	/**
	 * Fills in all text for curQuestion, then clears images, colors and boxes, then hides unused
	 * options. displayData relies on this running first so that only the current question's marks
	 * appear.
	 */
	private void reset() {

		showQuestionPosition();
		showParagraph();
		showQuestionText();
		showListAnswerText();
		showExplanation();

		resetImage();
		resetText();
		resetButton();
		setupAnswerUI();
	}


	/**
	 * Turns option numbers into letters and appends the verdict. For example, "1,3" builds ",A,C",
	 * the leading comma is removed to give "A,C", and the result is "Your Answer: A,C - CORRECT!"
	 * when result is true. An empty answer gives "SKIP!" whatever result is.
	 */
	private String getAnswerDisplay(String answer, boolean result) {
		String rtn ="";
		if (!"".equals(answer)) {
			String[] arr = answer.split(",");
			for (int i=0; i<arr.length; i++) {
				switch(Integer.valueOf(arr[i])) {
				case 1: 
					rtn = rtn + "," + "A";
					break;
				case 2:
					rtn = rtn + "," + "B";
					break;
				case 3:
					rtn = rtn + "," + "C";
					break;
				case 4:
					rtn = rtn + "," + "D";
					break;
				case 5:
					rtn = rtn + "," + "E";
					break;
				case 6:
					rtn = rtn + "," + "F";
					break;
				case 7:
					rtn = rtn + "," + "G";
					break;
				}
			}
			// Each letter is added with a comma before it, so only the first comma is dropped.
			if (rtn.indexOf(",")==0)
				rtn = rtn.replaceFirst(",","");

			if (result) {
				rtn = "Your Answer: " + rtn + " - CORRECT!";		
			}
			else rtn = "Your Answer: " + rtn + " - INCORRECT!";
		} else rtn= "SKIP!";

		return rtn;
	}

	/**
	 * An empty explanation leaves the view blank. Otherwise it is shown under an "Explanation:"
	 * heading. The color is set to blue in both cases.
	 */
	private void showExplanation() {
		if ("".equals(mListAnswer.get(curQuestion).getsExplanation()))
			tvwExplaintion.setText("");
		else tvwExplaintion.setText("Explanation:\n"+mListAnswer.get(curQuestion).getsExplanation());
		tvwExplaintion.setTextColor(Color.BLUE);
	}

	/**
	 * Builds an HTML-style text using <br> for line breaks: the position, the paragraph, the
	 * numbered question, then each non-empty option with its letter. Options with empty text are
	 * left out entirely.
	 */
	private String getShareMailContent() {

		String answer1 = "";
		String answer2 = "";
		String answer3 = "";
		String answer4 = "";
		String answer5 = "";
		String answer6 = "";
		String answer7 = "";

		String questionPosition = "Question "+ String.valueOf(curQuestion+1) + "/" + String.valueOf(totalQuestion);
		// The paragraph's CRLF line breaks become <br> so they survive in the HTML body.
		String sParagraph = mListAnswer.get(curQuestion).getsText().replaceAll("\r\n", "<br>");
		String sQuestion = String.valueOf(curQuestion+1) + ". " + mListAnswer.get(curQuestion).getsQuestion();
		if (!"".equals(mListAnswer.get(curQuestion).getAnswer1()))
			answer1 = "A. " + mListAnswer.get(curQuestion).getAnswer1();
		if (!"".equals(mListAnswer.get(curQuestion).getAnswer2()))
			answer2 = "B. " + mListAnswer.get(curQuestion).getAnswer2();
		if (!"".equals(mListAnswer.get(curQuestion).getAnswer3()))
			answer3 = "C. " + mListAnswer.get(curQuestion).getAnswer3();
		if (!"".equals(mListAnswer.get(curQuestion).getAnswer4()))
			answer4 = "D. " + mListAnswer.get(curQuestion).getAnswer4();
		if (!"".equals(mListAnswer.get(curQuestion).getAnswer5()))
			answer5 = "E. " + mListAnswer.get(curQuestion).getAnswer5();
		if (!"".equals(mListAnswer.get(curQuestion).getAnswer6()))
			answer6 = "F. " + mListAnswer.get(curQuestion).getAnswer6();
		if (!"".equals(mListAnswer.get(curQuestion).getAnswer7()))
			answer7 =  "G. " + mListAnswer.get(curQuestion).getAnswer7();

		String content = questionPosition + "<br><br>";
		content = content + sParagraph + "<br><br>";

		content = content + sQuestion;
		if (!"".equals(answer1))
			content = content + "<br><br>" + answer1;
		if (!"".equals(answer2))
			content = content + "<br><br>" + answer2;
		if (!"".equals(answer3))
			content = content + "<br><br>" + answer3;
		if (!"".equals(answer4))
			content = content + "<br><br>" + answer4;
		if (!"".equals(answer5))
			content = content + "<br><br>" + answer5;
		if (!"".equals(answer6))
			content = content + "<br><br>" + answer6;
		if (!"".equals(answer7))
			content = content + "<br><br>" + answer7;
		return content;
	}

	/**
	 * Attaches a listener to the layout's AdView, then requests an ad. The listener logs each ad
	 * event and reports it to Flurry with the app and store names.
	 */
	private void loadAd() {
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView)this.findViewById(R.id.adView);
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

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d("Reading Practice", "onFailedToReceiveAd");
				
			}
		});
		// The request marks the emulator as a test device through the legacy
		// AdRequest.TEST_EMULATOR constant.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR)
				.build();
		adView.loadAd(adRequest);
	}
	// Flurry onstartsession and onendsession
	@Override
	protected void onStart() {
		// Starts a Flurry session each time the screen becomes visible. onStop ends it, so the two
		// calls stay paired.
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);

	}
}
