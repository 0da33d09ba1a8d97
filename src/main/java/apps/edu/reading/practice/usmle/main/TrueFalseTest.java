/*
 * Runs a true/false drill over one practice's questions: each question is shown with one answer,
 * and the user marks whether that answer is the correct one. onCreate reads the practice from the
 * launching intent, loads its questions through MyDB and gives each question a shown answer,
 * splitting them between correct and wrong ones. The Previous and Next buttons move curQuestion
 * through the list, and the two large checkboxes store the user's verdict on the current question
 * as 1 (true) or -1 (false). On submit the verdicts are scored, the counts are written to the
 * helper database picked by the type string, and everything is passed on to TestResult. A Clock
 * times the attempt: onPause and onStop pause it and onResume restarts it, while Values.FONT_SIZE
 * holds a text size shared through a static field.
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
import java.util.HashMap;
import java.util.Random;

public class TrueFalseTest extends ApplicationSessionActivity implements View.OnClickListener{

	//Layout
	private Button btnQuit,btnPrevious,btnNext,btnSubmit, btnHideShowPara,btnShare;
	/**
	 * Opens the ChooseFont dialog; the picked size is stored in Values.FONT_SIZE and applied to
	 * all four text views.
	 */
	private Button btnFont;
	/**
	 * ckbTrue and ckbFalse take the user's taps, and the small pair only mirrors them;
	 * showChooseAnswer keeps all four checkboxes in step with the stored verdict.
	 */
	private CheckBox ckbTrue, ckbFalse,ckbSmallFalse,ckbSmallTrue;
	/**
	 * Position label ("Question n/total") and the numbered question text, optionally highlighted.
	 */
	private TextView tvwQuestionPosition, tvwQuestionText;
	/**
	 * Reading paragraph, which can be hidden, and the text of the answer picked for this question
	 * in generateRandomAnswerText.
	 */
	private TextView tvwParagraph, tvwRandomAnswerText;

	//Danh sach cau hoi
	private ArrayList<QuestionObject> mListQuestion = new ArrayList<QuestionObject>();

	// Thong tin
	private int practiceNumber, curQuestion, totalQuestion;
	/**
	 * Filled only by getStatistic at submit time; they start at zero from init, so they are valid
	 * for a single submit.
	 */
	private int numberCorrect, numberIncorrect, numberSkip;
	/**
	 * Measures the attempt's duration; onKeyDown sets it to null on Back, which is why onPause and
	 * onStop check for null.
	 */
	private Clock mClock;

	/**
	 * Launching intent, kept so getInformation can read its extras.
	 */
	private Intent i;
	private Context mContext;
	/**
	 * Confirmation dialog shown by the Quit button.
	 */
	private QuitDialog dialog;
	/**
	 * idPractice is a copy of practiceNumber used as the row id when saving; countTrue and
	 * countFalse count how many questions got the correct or a wrong answer while answers are
	 * being picked.
	 */
	private int idPractice,countTrue,countFalse;
	/**
	 * Strings taken unchanged from the intent; type selects both the question source and the
	 * database the result is saved to, and status decides whether the marketing call in doSubmit
	 * runs.
	 */
	private String idText,questionQuantity,type,status;
	/**
	 * When status equals this value, doSubmit calls MarketingCommon.doGoodTrueFalseTest with the
	 * score.
	 */
	private final String DEFAULT_STATUS="not practice";
	/**
	 * True while the reading paragraph is visible; the hide/show button flips it.
	 */
	private boolean show;

	/**
	 * The order of steps matters: getInformation must run before MyDB is built, since it supplies
	 * practiceNumber, type and idText; init must run before totalQuestion is set from the list,
	 * because init sets it to 0; and the answers are generated before the first question is shown,
	 * because showQuestion reads each question's chosen answer.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.true_false_layout);

		mContext=this;

		//Loading ads
		loadAd();

		//Init
		getInformation();
		// Resets counters and creates the Clock and QuitDialog; totalQuestion is zeroed here and
		// set again from the list below.
		init();

		//Generate question text and answer text
		mListQuestion=new MyDB(this,practiceNumber,type,idText).getListQuestion();
		// generateRandomAnswerText reads totalQuestion to decide how many answers to make correct,
		// so this must be set first.
		totalQuestion=mListQuestion.size();
		generateRandomAnswerText(mListQuestion);
		
		//Show question
		getElementsLayout();
		// Shows question 0; showQuestion reads the entry at curQuestion, so the list needs at
		// least one question.
		showQuestion();

		//On Click
		onCheckBoxClicked();
	}

	private void getElementsLayout(){
		//Textview
		tvwQuestionPosition=(TextView)findViewById(R.id.tvw_question_position);
		tvwQuestionText=(TextView)findViewById(R.id.tvw_question_text);
		tvwParagraph=(TextView)findViewById(R.id.tvw_paragraph);
		// The first screen to open sets the shared size from the paragraph's current size in
		// pixels, so later screens keep the size the user picked.
		if (Values.FONT_SIZE==0){
			Values.FONT_SIZE=(int)tvwParagraph.getTextSize();
		}
		tvwRandomAnswerText=(TextView)findViewById(R.id.tvw_random_answer_text);

		//Button
		btnHideShowPara=(Button)findViewById(R.id.btn_hide_show_para);
		btnSubmit=(Button)findViewById(R.id.btn_submit);
		btnQuit=(Button)findViewById(R.id.btn_quit);
		btnPrevious=(Button)findViewById(R.id.btn_previous);
		btnNext=(Button)findViewById(R.id.btn_next);
		btnFont=(Button)findViewById(R.id.btn_font);
		btnShare=(Button)findViewById(R.id.btn_share_1);


		//CheckBox
		ckbTrue=(CheckBox)findViewById(R.id.ckb_true);
		ckbFalse=(CheckBox)findViewById(R.id.ckb_false);
		ckbSmallFalse=(CheckBox)findViewById(R.id.ckb_small_false);
		ckbSmallTrue=(CheckBox)findViewById(R.id.ckb_small_true);

		// Applies the shared size to the text views, so they must all be found before this call.
		setFont();

		//onclick
		btnHideShowPara.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnQuit.setOnClickListener(this);
		btnPrevious.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnFont.setOnClickListener(this);
		btnShare.setOnClickListener(this);

		// Question types without a reading text get no hide/show button.
		if(MyDB.isHavingText(type)==false){
			btnHideShowPara.setVisibility(View.GONE);
		}
		else btnHideShowPara.setVisibility(View.VISIBLE);
	}

	/**
	 * On Back the clock is dropped and the activity finishes without saving a result; the key
	 * event still goes on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mClock=null;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Puts the attempt in its starting state: first question, no counts, paragraph shown and
	 * nothing picked yet.
	 */
	private void init(){
		//Khoi tao
		curQuestion=0;
		totalQuestion=0;
		numberCorrect=0;
		numberIncorrect=0;
		numberSkip=0;
		show=true;
		countTrue=0;
		countFalse=0;
		// The dialog gets this activity as both its context and its third argument.
		dialog=new QuitDialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,this);

		//Thoi gian
		mClock=new Clock();
	}

	/**
	 * Reads the practice's details from the launching intent; a missing practiceNumber becomes 0.
	 */
	private void getInformation(){

		i=getIntent();

		practiceNumber=i.getIntExtra("practiceNumber",0);
		// The same number serves as the practice id passed to saveResultToDatabase.
		idPractice=practiceNumber;
		idText=i.getStringExtra("idText");
		questionQuantity=i.getStringExtra("questionQuantity");
		type=i.getStringExtra("type");
		status=i.getStringExtra("status");
		// Log.d needs a non-null message, so the intent is expected to carry a status extra.
		Log.d("status_test",status);


	}

	/**
	 * Returns true only when the answer at position 1 to 7 is exactly the empty string; a null
	 * answer or a position outside 1..7 gives false.
	 */
	private boolean isAnswerEmpty(QuestionObject obj,int pos){
		boolean rtn=false;
		switch(pos){
		case 1:
			if("".equals(obj.getAnswer1())) rtn=true;
			else rtn=false;
			break;
		case 2:
			if("".equals(obj.getAnswer2())) rtn=true;
			else rtn=false;
			break;
		case 3:
			if("".equals(obj.getAnswer3())) rtn=true;
			else rtn=false;
			break;
		case 4:
			if("".equals(obj.getAnswer4())) rtn=true;
			else rtn=false;
			break;
		case 5:
			if("".equals(obj.getAnswer5())) rtn=true;
			else rtn=false;
			break;
		case 6:
			if("".equals(obj.getAnswer6())) rtn=true;
			else rtn=false;
			break;
		case 7:
			if("".equals(obj.getAnswer7())) rtn=true;
			else rtn=false;
			break;
		}
		return rtn;

	}
	
	/**
	 * Gives each question the answer it will show, stored as its "my answer": either its correct
	 * answer or a random non-empty wrong one. Each question flips a coin, but a side stops being
	 * chosen once its quota is filled: totalQuestion/2 correct answers and the rest wrong. With 5
	 * questions, 2 show the correct answer and 3 show a wrong one; after 2 correct answers every
	 * later coin flip gives a wrong answer.
	 */
	private void generateRandomAnswerText(ArrayList<QuestionObject> list){
		// Wrong answers are drawn only from positions 1 to this number, as given for the question
		// type.
		int answerChoiceNumber=MyDB.getAnswerChoiceNumber(this.type);
		
		Random r=new Random();
		// countT and countF stay true while the correct or wrong quota is still open.
		boolean countT=true;
		boolean countF=true;
		
		for (QuestionObject obj: list){
			// 0 or 1 with equal odds; 1 leans toward the correct answer and 0 toward a wrong one.
			int choice=r.nextInt(2);
			int answer;
			if (choice==1){
				//Post the correct answer, or a false one once enough correct answers are shown
				if (countT==false){
				    // Draws positions until one differs from the correct answer's number and has
				    // text, so a shown wrong answer is never blank.
				    answer=r.nextInt(answerChoiceNumber)+1;
					while ((String.valueOf(answer).equals(obj.getiCorrectAnswer())) || isAnswerEmpty(obj, answer)){

						answer=r.nextInt(answerChoiceNumber)+1;
					}
					obj.setiMyAnswer(String.valueOf(answer));
					countFalse++;
					Log.d("false", String.valueOf(countFalse));
				}else{
					countTrue++;
					obj.setiMyAnswer(obj.getiCorrectAnswer());
					Log.d("true", String.valueOf(countTrue));
				}
			}
			if (choice==0){
				//Post a false answer, or the correct one once enough false answers are shown
				if (countF==true){
				    // Same draw as above: a random position that is neither the correct one nor
				    // empty.
				    answer=r.nextInt(answerChoiceNumber)+1;
					while ((String.valueOf(answer).equals(obj.getiCorrectAnswer())) || isAnswerEmpty(obj, answer)){

						answer=r.nextInt(answerChoiceNumber)+1;
					}
					obj.setiMyAnswer(String.valueOf(answer));
					countFalse++;
					Log.d("false", String.valueOf(countFalse));
				}else{
					obj.setiMyAnswer(obj.getiCorrectAnswer());
					countTrue++;
					Log.d("true", String.valueOf(countTrue));
				}
			}
			// Checked after every question, so a quota closes as soon as it is reached and the
			// other branch fills the rest of the list.
			if (countTrue==totalQuestion/2) countT=false;
			if (countFalse==totalQuestion-totalQuestion/2) countF=false;
		}

	}

	/**
	 * Redraws everything for curQuestion: position, paragraph, question, the shown answer and the
	 * stored verdict. resetButton clears the checkboxes before showChooseAnswer ticks the saved
	 * choice, so a question never answered shows nothing ticked.
	 */
	private void showQuestion(){

		showQuestionPosition();
		showParagraph();
		showQuestionText();
		// The answer text comes from the answer generated at start-up, not from the correct
		// answer.
		showAnswerText(mListQuestion.get(curQuestion).getiMyAnswer());
		resetButton();
		showChooseAnswer(mListQuestion.get(curQuestion).getCheck());
	}
	
	/**
	 * Turns a comma-separated list of answer numbers into their texts, one per line: "2,4" gives
	 * answer 2, CRLF, answer 4, CRLF.
	 */
	private void showAnswerText(String iMyAnswer){
		String[] answers=iMyAnswer.split(",");
		String answerText="";
		for(int i=0;i<answers.length;i++){
			// Each part must be a whole number or Integer.valueOf throws NumberFormatException;
			// numbers outside 1..7 add nothing.
			int j=Integer.valueOf(answers[i]);
			switch(j){
			case 1: answerText+=mListQuestion.get(curQuestion).getAnswer1()+ "\r\n";break;
			case 2: answerText+=mListQuestion.get(curQuestion).getAnswer2()+ "\r\n";break;
			case 3: answerText+=mListQuestion.get(curQuestion).getAnswer3()+ "\r\n";break;
			case 4: answerText+=mListQuestion.get(curQuestion).getAnswer4()+ "\r\n";break;
			case 5: answerText+=mListQuestion.get(curQuestion).getAnswer5()+ "\r\n";break;
			case 6: answerText+=mListQuestion.get(curQuestion).getAnswer6()+ "\r\n";break;
			case 7	: answerText+=mListQuestion.get(curQuestion).getAnswer7()+ "\r\n";break;
			}
		}
		
		tvwRandomAnswerText.setText(answerText);
	}

	/**
	 * Shown as one-based, e.g. curQuestion 0 of 10 reads "Question 1/10".
	 */
	private void showQuestionPosition(){
		String str="Question " + String.valueOf(curQuestion+1)+"/"+ String.valueOf(totalQuestion);
		tvwQuestionPosition.setText(str);
	}

	private void showParagraph(){
		String str=mListQuestion.get(curQuestion).getsText();
		tvwParagraph.setText(str);
	}

	/**
	 * The question is numbered from 1 like the position label; highlighting is used only when the
	 * question has non-null, non-empty highlight text.
	 */
	private void showQuestionText(){
		String str=String.valueOf(curQuestion+1)+". " + mListQuestion.get(curQuestion).getsQuestion();
		if(mListQuestion.get(curQuestion).getsHighLightText()!=null && !"".equals(mListQuestion.get(curQuestion).getsHighLightText())){

			HighLightText.highlight(tvwQuestionText, str, mListQuestion.get(curQuestion).getsHighLightText());
		}
		else{

			tvwQuestionText.setText(str);
		}

	}

	/**
	 * Clears all four checkboxes; this only changes the display, not the verdict stored on the
	 * question.
	 */
	private void resetButton(){
		ckbSmallFalse.setChecked(false);
		ckbSmallTrue.setChecked(false);
		ckbTrue.setChecked(false);
		ckbFalse.setChecked(false);

	}

	/**
	 * Handles the toolbar buttons registered in getElementsLayout; the checkboxes have their own
	 * listeners in onCheckBoxClicked.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_submit:
			// Nothing is scored until the user confirms; cancelling leaves the attempt open.
			ConfirmSubmit alert=new ConfirmSubmit(this);
			alert.setListener(new MyDialogListener(){

				public void userCanceled() {
				}

				public void userSubmited() {
					doSubmit();
					// Closes this screen after TestResult is started, so going back from the
					// result screen does not return to the finished test.
					finish();

				}

				public void userSelectedAValue(int value) {
				}

			});
			alert.show();
			break;
		case R.id.btn_quit:
			// Quitting goes through QuitDialog; this method itself saves nothing.
			dialog.show();
			break;
		case R.id.btn_previous:
			// Stops at the first question; moving back from the last one enables Next again.
			if(curQuestion>0) {
				curQuestion--;
				if(curQuestion<totalQuestion-1) btnNext.setEnabled(true);
			}
			if(curQuestion==0) btnPrevious.setEnabled(false);

			// Called even when the index did not change, which simply redraws the same question.
			showQuestion();
			break;
		case R.id.btn_next:
			// Stops at the last question; moving on enables Previous. With a single question Next
			// is disabled on the first tap.
			if(curQuestion<totalQuestion-1) {
				curQuestion++;
				if(curQuestion!=0) btnPrevious.setEnabled(true);
			}
			if(curQuestion==totalQuestion-1) btnNext.setEnabled(false);
			showQuestion();
			break;
		case R.id.btn_hide_show_para:
			// The button icon shows the action the next tap will do: show after hiding, hide after
			// showing.
			if(show==true){
				tvwParagraph.setVisibility(View.GONE);
				btnHideShowPara.setBackgroundResource(R.drawable.icon_showreading);
				show=false;
			}
			else {
				tvwParagraph.setVisibility(View.VISIBLE);
				btnHideShowPara.setBackgroundResource(R.drawable.icon_hidereading);
				show=true;
			}
			break;
		case R.id.btn_font:
			Debug.log("fontsize", String.valueOf(Values.FONT_SIZE));
			// This local dialog hides the QuitDialog field inside this case only.
			ChooseFont dialog=new ChooseFont(this);
			dialog.setListener(new MyDialogListener(){
				public void userCanceled() {
				}
				public void userSelectedAValue(int value) {
					// The size is stored in the shared static field, so it stays for other screens
					// and for later questions.
					Values.FONT_SIZE=value;
					Debug.log("fontsize", String.valueOf(Values.FONT_SIZE));
					setFont();
				}
				public void userSubmited() {
				}
			});
			dialog.show();

			break;
			
		case R.id.btn_share_1:
			// Shares the current question, as built by getShareMailContent, through the mail
			// helper.
			ShareMailQuestion share=new ShareMailQuestion(this,getShareMailContent());
			share.sharemailfunction();
			break;
		}
	}

	/**
	 * Scores the verdicts, saves the counts and opens TestResult with the full attempt.
	 * getStatistic runs first because both the marketing call and the save read the counts it
	 * fills in.
	 */
	private void doSubmit(){
		getStatistic(mListQuestion);
		// Only when the status from the intent equals DEFAULT_STATUS; the intent must carry a
		// non-null status or equals throws.
		if(status.equals(DEFAULT_STATUS)) MarketingCommon.doGoodTrueFalseTest(this, numberCorrect, totalQuestion);
		// Saves to the table for this type, keyed by idPractice.
		saveResultToDatabase(type,idPractice,numberCorrect, numberIncorrect, numberSkip);
		Bundle bd=new Bundle();
		bd.putInt("practiceNumber",practiceNumber);
		bd.putString("idText",idText);
		bd.putString("questionQuantity",questionQuantity);
		bd.putString("type",type);
		bd.putInt("totalNumber",totalQuestion);
		bd.putInt("numberCorrect",numberCorrect);
		bd.putInt("numberIncorrect",numberIncorrect);
		bd.putInt("numberSkip",numberSkip);
		// Elapsed time as text from the Clock, which therefore must still exist at submit time.
		bd.putString("duration",mClock.returnStringTime());
		// Taken now: "Practice N" hands on this time, as the practice list hands on the open
		// time, so a retake is not paid the first-attempt bonus.
		bd.putString("status", CommonUtils.getSysDateTime());
		bd.putBoolean("multiChoice", false);
		// Passes the question list with each question's shown answer and verdict, so TestResult
		// can list them; Bundle serialization needs the list's elements to be Serializable when it
		// is written.
		bd.putSerializable("mListAnswer", mListQuestion);

		// Result screen; its extras repeat the practice details so it can tell which practice was
		// taken.
		Intent resultIntent=new Intent(this,TestResult.class);
		resultIntent.putExtras(bd);
		startActivity(resultIntent);
	}

	/**
	 * Sets sizes in pixels because Values.FONT_SIZE was first taken from getTextSize, which
	 * returns pixels; another unit would change the size each time.
	 */
	private void setFont(){
		tvwParagraph.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
		tvwQuestionPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
		tvwQuestionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
		tvwRandomAnswerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Values.FONT_SIZE);
	}

	/**
	 * Picks the subject helper whose name matches testType exactly and records the true/false
	 * result through it; a type matching none of these names saves nothing. Each helper is opened
	 * and closed within its own branch.
	 */
	private void saveResultToDatabase(String testType,int practiceId,int correct,int incorrect,int skip){
		if(testType.equals("S1_Anatomy")){
			S1_AnatomyHelper mDB=new S1_AnatomyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_BehavioralScience")){
			S1_BehavioralScienceHelper mDB=new S1_BehavioralScienceHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Biochemistry")){
			S1_BiochemistryHelper mDB=new S1_BiochemistryHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Biostatistics")){
			S1_BiostatisticsHelper mDB=new S1_BiostatisticsHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Cardiovascular")){
			S1_CardiovascularHelper mDB=new S1_CardiovascularHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Embryology")){
			S1_EmbryologyHelper mDB=new S1_EmbryologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Endocrine")){
			S1_EndocrineHelper mDB=new S1_EndocrineHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Gastrointestinal")){
			S1_GastrointestinalHelper mDB=new S1_GastrointestinalHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_General")){
			S1_GeneralHelper mDB=new S1_GeneralHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Genetics")){
			S1_GeneticsHelper mDB=new S1_GeneticsHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_HematologyOncology")){
			S1_HematologyOncologyHelper mDB=new S1_HematologyOncologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Histology")){
			S1_HistologyHelper mDB=new S1_HistologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Immunology")){
			S1_ImmunologyHelper mDB=new S1_ImmunologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Microbiology")){
			S1_MicrobiologyHelper mDB=new S1_MicrobiologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_MicrobiologyImmunology")){
			S1_MicrobiologyImmunologyHelper mDB=new S1_MicrobiologyImmunologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_MusculoskeletalConnectiveTissue")){
			S1_MusculoskeletalConnectiveTissueHelper mDB=new S1_MusculoskeletalConnectiveTissueHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Neurology")){
			S1_NeurologyHelper mDB=new S1_NeurologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Pathology")){
			S1_PathologyHelper mDB=new S1_PathologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Pathophysiology")){
			S1_PathophysiologyHelper mDB=new S1_PathophysiologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Pharmacology")){
			S1_PharmacologyHelper mDB=new S1_PharmacologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Physiology")){
			S1_PhysiologyHelper mDB=new S1_PhysiologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Psychiatry")){
			S1_PsychiatryHelper mDB=new S1_PsychiatryHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Renal")){
			S1_RenalHelper mDB=new S1_RenalHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Reproductive")){
			S1_ReproductiveHelper mDB=new S1_ReproductiveHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S1_Respiratory")){
			S1_RespiratoryHelper mDB=new S1_RespiratoryHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S2CK_General")){
			S2CK_GeneralHelper mDB=new S2CK_GeneralHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S2CK_InternalMedicine")){
			S2CK_InternalMedicineHelper mDB=new S2CK_InternalMedicineHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S2CK_ObstetricsGynecology")){
			S2CK_ObstetricsGynecologyHelper mDB=new S2CK_ObstetricsGynecologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S2CK_Pediatrics")){
			S2CK_PediatricsHelper mDB=new S2CK_PediatricsHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S2CK_PreventiveMedicine")){
			S2CK_PreventiveMedicineHelper mDB=new S2CK_PreventiveMedicineHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S2CK_Psychiatry")){
			S2CK_PsychiatryHelper mDB=new S2CK_PsychiatryHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S2CK_Surgery")){
			S2CK_SurgeryHelper mDB=new S2CK_SurgeryHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_Anatomy")){
			S3_AnatomyHelper mDB=new S3_AnatomyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_BehavioralSciences")){
			S3_BehavioralSciencesHelper mDB=new S3_BehavioralSciencesHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_Biochemistry")){
			S3_BiochemistryHelper mDB=new S3_BiochemistryHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_Cardiovascular")){
			S3_CardiovascularHelper mDB=new S3_CardiovascularHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_Endocrine")){
			S3_EndocrineHelper mDB=new S3_EndocrineHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_General")){
			S3_GeneralHelper mDB=new S3_GeneralHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_InternalMedicine")){
			S3_InternalMedicineHelper mDB=new S3_InternalMedicineHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_Microbiology")){
			S3_MicrobiologyHelper mDB=new S3_MicrobiologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_ObstetricsGynecology")){
			S3_ObstetricsGynecologyHelper mDB=new S3_ObstetricsGynecologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_Pathology")){
			S3_PathologyHelper mDB=new S3_PathologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_Pediatrics")){
			S3_PediatricsHelper mDB=new S3_PediatricsHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_Pharmacology")){
			S3_PharmacologyHelper mDB=new S3_PharmacologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_Physiology")){
			S3_PhysiologyHelper mDB=new S3_PhysiologyHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_PreventiveMedicineEthics")){
			S3_PreventiveMedicineEthicsHelper mDB=new S3_PreventiveMedicineEthicsHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_Psychiatry")){
			S3_PsychiatryHelper mDB=new S3_PsychiatryHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
		if(testType.equals("S3_Surgery")){
			S3_SurgeryHelper mDB=new S3_SurgeryHelper(this);
			mDB.updateTrueFalseTest(practiceId, correct, incorrect, skip);
			mDB.close();
		}
	}

	/**
	 * Adds each question's outcome to the counters. A verdict of 1 (true) scores correct when the
	 * shown answer equals the correct answer; -1 (false) scores correct when they differ; 0 counts
	 * as skipped. For example, a question showing "3" whose correct answer is "2", marked false,
	 * counts as correct.
	 */
	private void getStatistic(ArrayList<QuestionObject> list){
		for(QuestionObject questionObject:list){
			if(questionObject.getCheck()==1){
				if(questionObject.getiCorrectAnswer().equals(questionObject.getiMyAnswer())){
					numberCorrect++;
				}else numberIncorrect++;
			}

			if(questionObject.getCheck()==-1){
				if(questionObject.getiCorrectAnswer().equals(questionObject.getiMyAnswer())){
					numberIncorrect++;
				}else numberCorrect++;
			}
			// Any value other than 1, -1 or 0 falls into none of the three counts.
			if(questionObject.getCheck()==0){
				numberSkip++;
			}

		}
	}

	/**
	 * Stores the verdict on the current question and redraws the checkboxes. Unticking one box
	 * sets the opposite verdict, so once a question is answered it stays true or false and cannot
	 * go back to skipped.
	 */
	private void onCheckBoxClicked(){
		ckbTrue.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(ckbTrue.isChecked()) {
					mListQuestion.get(curQuestion).setCheck(1);
					showChooseAnswer(1);
				}
				else {
					// Unticking True means "false", the same as ticking False.
					mListQuestion.get(curQuestion).setCheck(-1);
					showChooseAnswer(-1);
				}
			}
		});
		ckbFalse.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(ckbFalse.isChecked()) {
					mListQuestion.get(curQuestion).setCheck(-1);
					showChooseAnswer(-1);
				}
				else {
					// Unticking False means "true", the same as ticking True.
					mListQuestion.get(curQuestion).setCheck(1);
					showChooseAnswer(1);
				}
			}
		});
	}

	/**
	 * Shows a stored verdict on both checkbox pairs: -1 ticks the false boxes and 1 the true
	 * boxes, while any other value, such as 0 for unanswered, leaves all four cleared by
	 * resetButton.
	 */
	private void showChooseAnswer(int choice){
		resetButton();
		switch(choice){
		case -1:
			ckbSmallTrue.setChecked(false);
			ckbSmallFalse.setChecked(true);
			ckbTrue.setChecked(false);
			ckbFalse.setChecked(true);
			break;
		case 1:
			ckbSmallTrue.setChecked(true);
			ckbSmallFalse.setChecked(false);
			ckbTrue.setChecked(true);
			ckbFalse.setChecked(false);	
			break;
		}
	}
	/**
	 * Builds an HTML body for sharing: position, paragraph, question and the shown answer,
	 * separated by blank lines (<br><br>).
	 */
	private String getShareMailContent(){
		String answer="";
		String questionPosition="Question " + String.valueOf(curQuestion+1)+"/"+ String.valueOf(totalQuestion);
		// The stored paragraph uses CRLF line breaks, which become <br> so they show in an HTML
		// mail.
		String sParagraph=mListQuestion.get(curQuestion).getsText().replaceAll("\r\n", "<br>");
		String sQuestion=String.valueOf(curQuestion+1)+". " + mListQuestion.get(curQuestion).getsQuestion();
		
		// Splits the stored answer on commas, as showAnswerText does, and puts each answer on a
		// line of its own. Numbers outside 1..7 add nothing; with none left the answer block is
		// left out of the content.
		for(String part:mListQuestion.get(curQuestion).getiMyAnswer().split(",")){
			// A part that is not a whole number makes Integer.valueOf throw NumberFormatException.
			switch(Integer.valueOf(part)){
			case 1: answer+="<br>"+mListQuestion.get(curQuestion).getAnswer1();break;
			case 2: answer+="<br>"+mListQuestion.get(curQuestion).getAnswer2();break;
			case 3: answer+="<br>"+mListQuestion.get(curQuestion).getAnswer3();break;
			case 4: answer+="<br>"+mListQuestion.get(curQuestion).getAnswer4();break;
			case 5: answer+="<br>"+mListQuestion.get(curQuestion).getAnswer5();break;
			case 6: answer+="<br>"+mListQuestion.get(curQuestion).getAnswer6();break;
			case 7: answer+="<br>"+mListQuestion.get(curQuestion).getAnswer7();break;
			}
		}
		
		String content="";
		content+=questionPosition + "<br><br>";
		content+=sParagraph + "<br><br>";
		content+=sQuestion + "<br><br>";
		// A fixed line introducing the answer, written even when no answer text follows.
		content+="Answer______________________";
		if(!"".equals(answer)){
			content+="<br>" + answer;
		}
		return content;
	}
	/**
	 * Requests a banner for the layout's AdView; load, open, close and leave-app events are each
	 * reported to Flurry with the app and store names, while a failed load is only logged.
	 */
	private void loadAd(){
		AdView adView = (AdView)this.findViewById(R.id.adView);
		adView.setAdListener(new AdListener(){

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
		// Marks the emulator as a test device for this request.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR).build();

		adView.loadAd(adRequest);
	}


	/**
	 * Each onStart begins a Flurry session that onStop ends.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	/**
	 * Ends the Flurry session and pauses the clock; the null check covers a clock dropped by the
	 * Back key.
	 */
	@Override
	protected void onStop(){
		super.onStop();
		FlurryAgent.onEndSession(this);
		if(mClock!=null) mClock.isRunning = false;
	}

	/**
	 * Restarts timing on every return to the screen; the clock's thread is started only when it is
	 * not already alive, because a Java thread can be started once only.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mClock.isRunning = true;
		if(!mClock.mThreadTime.isAlive()){
			mClock.mThreadTime.start();
		}

	}
	/**
	 * Pauses timing whenever the screen leaves the foreground, so time spent elsewhere is not
	 * counted.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(mClock!=null) mClock.isRunning = false;
	}
	
}
