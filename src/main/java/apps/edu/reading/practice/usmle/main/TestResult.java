/*
 * Shows the results of a finished practice test: the counts and duration arrive in the launching
 * intent's extras, and the answered questions fill one of two lists, multiple-choice or
 * true/false, chosen by the multiChoice flag. onCreate reads the extras through getListAnswer
 * before anything that uses them, then fills the summary and the visible list. Tapping a row opens
 * the matching review screen with the same list and that row's position, while the practice button
 * starts PracticeDirection again. Back, by button or key, may first show a one-time rating dialog,
 * and it sets AdsPopupCommon.isBackFromTestResult when MarketingCommon.NUMBER_OF_IN_APP is at
 * least 2. A banner ad and a Flurry session report ad events.
 */
package apps.edu.reading.practice.usmle.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.adapter.MultiChoicesTestResultAdapter;
import apps.edu.reading.practice.usmle.adapter.TrueFalseTestResultAdapter;
import apps.edu.reading.practice.usmle.common.Values;
import apps.edu.reading.practice.usmle.marketing.AdsPopupCommon;
import apps.edu.reading.practice.usmle.marketing.ApplicationSessionActivity;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;
import apps.edu.reading.practice.usmle.object.QuestionObject;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class TestResult extends ApplicationSessionActivity implements View.OnClickListener {
	private Button btnBack;
	private Button btnMiniTest;
	private Context mContext;
	private ListView lvMultiChoiceTestResult;
	private ListView lvTrueFalseTestResult;
	/**
	 * Starts empty but is replaced in getListAnswer by the list from the extras, which is then
	 * passed on as it is to the review screens.
	 */
	private ArrayList<QuestionObject> mListAnswer = new ArrayList<QuestionObject>();
	private int totalNumber;
	private int numberCorrect;
	private int numberInCorrect;
	private int numberSkip;
	private String duration;
	private int practiceNumber;
	private String idText;
	private String questionQuantity;
	private String type;
	private boolean multiChoice;
	private String status;
	/**
	 * Holds "TRUE" when multiChoice is set and "FALSE" otherwise; it is only sent on to
	 * PracticeDirection under the key "setting".
	 */
	private String setting;
	private TextView tvwTotalNumber;
	private TextView tvwNumberCorrect;
	private TextView tvwNumberIncorrect;
	private TextView tvwNumberSkip;
	private TextView tvwDuration;
	private MarketingCommon marketingCommon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_result_layout);
		mContext = this;
		loadAd();
		// Cleared on each creation so a flag left from an earlier visit does not carry over; the
		// back handlers set it again when needed.
		AdsPopupCommon.isBackFromTestResult = false;
		marketingCommon = new MarketingCommon(this);
		// These defaults are overwritten by getListAnswer below, where an absent int extra reads
		// back as 0 and an absent duration as null.
		totalNumber = 0;
		numberCorrect = 0;
		numberInCorrect = 0;
		numberSkip = 0;
		duration = "";
		btnBack = (Button) findViewById(R.id.btn_back);
		btnMiniTest = (Button) findViewById(R.id.btn_mini_test);
		tvwTotalNumber = (TextView) findViewById(R.id.tvw_total_number_n);
		tvwNumberCorrect = (TextView) findViewById(R.id.tvw_number_correct_n);
		tvwNumberIncorrect = (TextView) findViewById(R.id.tvw_number_incorrect_n);
		tvwNumberSkip = (TextView) findViewById(R.id.tvw_number_skip_n);
		tvwDuration = (TextView) findViewById(R.id.tvw_duration_n);
		lvMultiChoiceTestResult = (ListView) findViewById(R.id.lv_multichoice_test_result);
		lvTrueFalseTestResult = (ListView) findViewById(R.id.lv_truefalse_test_result);
		btnBack.setOnClickListener(this);
		btnMiniTest.setOnClickListener(this);
		// Must run before the button label and the branch below, since practiceNumber and
		// multiChoice come from the extras; with practiceNumber 3 the button reads "Practice 3".
		getListAnswer();
		btnMiniTest.setText("Practice " + practiceNumber);
		// Only one list gets an adapter and is shown; the other stays empty and GONE, so in
		// practice only the shown list's listener below fires.
		if (multiChoice) {
			displayMultiChoiceData();
			lvMultiChoiceTestResult.setVisibility(View.VISIBLE);
			lvTrueFalseTestResult.setVisibility(View.GONE);
		} else {
			displayTrueFalseData();
			lvTrueFalseTestResult.setVisibility(View.VISIBLE);
			lvMultiChoiceTestResult.setVisibility(View.GONE);
		}

		lvMultiChoiceTestResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				v.setBackgroundResource(R.drawable.shell_green);
				Bundle bd = new Bundle();
				// The review screen gets the whole answer list plus the tapped row's position so
				// it can open at that question; finish() then removes this screen, so leaving the
				// review does not come back here.
				bd.putSerializable("mListAnswer", mListAnswer);
				bd.putInt("position", position);
				bd.putInt("practiceNumber", practiceNumber);
				bd.putString("idText", idText);
				bd.putString("questionQuantity", questionQuantity);
				bd.putString("type", type);
				bd.putBoolean("multiChoice", multiChoice);
				Log.d("multiChoice1", String.valueOf(multiChoice));
				bd.putString("status", status);
				Intent i = new Intent(TestResult.this, MultipleChoiceReview.class);
				i.putExtras(bd);
				startActivity(i);
				finish();
			}
		});

		lvTrueFalseTestResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Sends the same extras as the multiple-choice listener, but to
				// TrueFalseTestReview.
				v.setBackgroundResource(R.drawable.shell_green);
				Bundle bd = new Bundle();
				bd.putSerializable("mListAnswer", mListAnswer);
				bd.putInt("position", position);
				bd.putInt("practiceNumber", practiceNumber);
				bd.putString("idText", idText);
				bd.putString("questionQuantity", questionQuantity);
				bd.putString("type", type);
				bd.putBoolean("multiChoice", multiChoice);
				bd.putString("status", status);

				Log.d("multiChoice1", String.valueOf(multiChoice));
				Intent i = new Intent(TestResult.this, TrueFalseTestReview.class);
				i.putExtras(bd);
				startActivity(i);
				finish();
			}
		});
	}

	/**
	 * Fills the summary text views and binds the answers to the multiple-choice adapter; it
	 * differs from displayTrueFalseData only in the adapter and the list.
	 */
	private void displayMultiChoiceData() {
		tvwTotalNumber.setText(String.valueOf(totalNumber));
		tvwNumberCorrect.setText(String.valueOf(numberCorrect));
		tvwNumberIncorrect.setText(String.valueOf(numberInCorrect));
		tvwNumberSkip.setText(String.valueOf(numberSkip));
		tvwDuration.setText(duration);
		
		MultiChoicesTestResultAdapter adapter = new MultiChoicesTestResultAdapter(mContext, mListAnswer);
		lvMultiChoiceTestResult.setAdapter(adapter);
	}

	/**
	 * Same summary as displayMultiChoiceData, with the true/false adapter on the true/false list.
	 */
	private void displayTrueFalseData() {
		tvwTotalNumber.setText(String.valueOf(totalNumber));
		tvwNumberCorrect.setText(String.valueOf(numberCorrect));
		tvwNumberIncorrect.setText(String.valueOf(numberInCorrect));
		tvwNumberSkip.setText(String.valueOf(numberSkip));
		tvwDuration.setText(duration);
		TrueFalseTestResultAdapter adapter = new TrueFalseTestResultAdapter(mContext, mListAnswer);
		lvTrueFalseTestResult.setAdapter(adapter);
	}

	/**
	 * Requires the launching intent to carry extras; each field reads the key of its own name,
	 * except numberInCorrect, which reads "numberIncorrect".
	 */
	private void getListAnswer() {
		Bundle bd = getIntent().getExtras();
		mListAnswer = (ArrayList<QuestionObject>) bd.getSerializable("mListAnswer");
		practiceNumber = bd.getInt("practiceNumber");
		idText = bd.getString("idText");
		questionQuantity = bd.getString("questionQuantity");
		type = bd.getString("type");
		totalNumber = bd.getInt("totalNumber");
		numberCorrect = bd.getInt("numberCorrect");
		numberInCorrect = bd.getInt("numberIncorrect");
		numberSkip = bd.getInt("numberSkip");
		duration = bd.getString("duration");
		multiChoice = bd.getBoolean("multiChoice");
		status = bd.getString("status");
		// For example, a multiple-choice test (multiChoice true) gives setting "TRUE", and a
		// true/false test gives "FALSE".
		if (multiChoice) {
			setting = "TRUE";
		} else {
			setting = "FALSE";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Three outcomes: when rated, or unrated but past the first test, NUMBER_OF_IN_APP of at
		// least 2 sets the flag and closes, and anything lower just closes; an unrated first test
		// shows the rating dialog instead and keeps the screen open. Example: unrated with
		// isFirstTest true, the first tap shows the dialog, and the next tap finds isFirstTest
		// false and closes.
		case R.id.btn_back:
			if (MarketingCommon.isRated) {
				if (MarketingCommon.NUMBER_OF_IN_APP >= 2) {
					AdsPopupCommon.isBackFromTestResult = true;
					finish();
				} else {
					finish();
				}
			} else {
				if (MarketingCommon.isFirstTest) {
					// Cleared and saved before the dialog, so the next back press takes the
					// closing path instead of prompting again.
					MarketingCommon.isFirstTest = false;
					MarketingCommon.saveFirstTestStatus();
					marketingCommon.showRatingDialog(true);
				} else {
					if (MarketingCommon.NUMBER_OF_IN_APP >= 2) {
						AdsPopupCommon.isBackFromTestResult = true;
						finish();
					} else {
						finish();
					}
				}
			}
			break;
		case R.id.btn_mini_test:
			// Restarts the same practice with the same identifiers plus setting, and closes this
			// screen.
			Intent i_practice_direction = new Intent(this, PracticeDirection.class);
			i_practice_direction.putExtra("practiceNumber", practiceNumber);
			i_practice_direction.putExtra("idText", idText);
			i_practice_direction.putExtra("questionQuantity", questionQuantity);
			i_practice_direction.putExtra("type", type);
			i_practice_direction.putExtra("status", status);
			i_practice_direction.putExtra("setting", setting);
			startActivity(i_practice_direction);
			finish();
			break;
		}
	}

	/**
	 * Hooks analytics to the banner in R.id.adView before requesting an ad; load, open, close and
	 * leaving the app each send a Flurry event named after the callback with the app and store
	 * names, while a failed load is only logged.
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
		// The request marks the emulator as a test device, so ads served on an emulator are test
		// ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR).build();
		adView.loadAd(adRequest);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period of this screen is one Flurry
		// session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back button's branches, but where the button calls finish() with
		// NUMBER_OF_IN_APP below 2, this leaves the closing to the default back handling below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MarketingCommon.isRated) {
				if (MarketingCommon.NUMBER_OF_IN_APP >= 2) {
					AdsPopupCommon.isBackFromTestResult = true;
					finish();
				}
			} else {
				if (MarketingCommon.isFirstTest) {
					MarketingCommon.isFirstTest = false;
					MarketingCommon.saveFirstTestStatus();
					marketingCommon.showRatingDialog(true);
					// Back is taken here, so the screen stays open behind the dialog, as with
					// the back button.
					return true;
				} else {
					if (MarketingCommon.NUMBER_OF_IN_APP >= 2) {
						AdsPopupCommon.isBackFromTestResult = true;
						finish();
					} 
				}
			}
		}
		// Defers to the default handling, except after the rating dialog has been shown.
		return super.onKeyDown(keyCode, event);	
	}
	
	/**
	 * Adds nothing beyond the superclass; the ad and analytics lifecycle is handled in loadAd,
	 * onStart and onStop.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
