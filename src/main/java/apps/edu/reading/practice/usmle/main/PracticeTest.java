/*
 * Shows a menu of three practice test sets and opens the matching screen for the tapped button,
 * while also showing a banner ad and reporting analytics. onCreate sets the layout, starts the ad
 * load, then binds the back button and the three test buttons to this activity as their single
 * click listener. onClick branches on the view id. onStart and onStop open and close an analytics
 * session covering the time the screen is visible, and the ad listener logs each ad callback and
 * sends most of them as named events.
 */
package apps.edu.reading.practice.usmle.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.common.Values;
import apps.edu.reading.practice.usmle.marketing.ApplicationSessionActivity;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public class PracticeTest extends ApplicationSessionActivity implements View.OnClickListener {

	private Context mContext;

	// Button 선언
	private Button btnBack, btnPracticeTest1, btnPracticeTest2, btnPracticeTest3;

	// Button Animation
	private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.7F);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before loadAd and the findViewById calls below, because both look
		// up views in it; before this, the lookups return null and the later calls throw.
		setContentView(R.layout.activity_practice);

		mContext = this;
		loadAd();
		
		// Button 객체 가져올 때 Activity의 id로 findViewById
		btnBack = (Button) findViewById(R.id.btn_back);
		btnPracticeTest1 = (Button) findViewById(R.id.btn_practice_test1);
		btnPracticeTest2 = (Button) findViewById(R.id.btn_practice_test2);
		btnPracticeTest3 = (Button) findViewById(R.id.btn_practice_test3);

		// OnClickListner 연결
		btnBack.setOnClickListener(this);
		btnPracticeTest1.setOnClickListener(this);
		btnPracticeTest2.setOnClickListener(this);
		btnPracticeTest3.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes this screen, returning to whichever activity started it; the event
		// is still passed on to the superclass handler afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Every tap, including back, plays the one shared fade from full to 70% opacity on the
		// tapped view before branching.
		v.startAnimation(buttonClick);
		// id를 통해서 클릭 이벤트 분기
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Each test button starts its own activity with no extras; this menu stays on the back
		// stack, so leaving a test returns here.
		case R.id.btn_practice_test1:
			Intent i_practice_list = new Intent(PracticeTest.this, PracticeTest1.class);
			startActivity(i_practice_list);
			break;
		case R.id.btn_practice_test2:
			Intent i_practice_list2 = new Intent(PracticeTest.this, PracticeTest2.class);
			startActivity(i_practice_list2);
			break;
		case R.id.btn_practice_test3:
			Intent i_practice_list3 = new Intent(PracticeTest.this, PracticeTest3.class);
			startActivity(i_practice_list3);
			break;
		// Any other id does nothing, since only the four buttons above were registered.
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A session opened here is closed in onStop, so each visible period of the screen is one
		// session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@SuppressWarnings("deprecation")
	private void loadAd(){
		// The layout must contain a view with id adView; loadAd runs before the buttons are bound,
		// so a missing view stops onCreate before any button works.
		final AdView adView = (AdView) findViewById(R.id.adView);

		// The listener is attached before loadAd below, so the first load result is not missed.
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

		// The emulator is registered as a test device, so runs on an emulator receive test ads
		// while real devices get normal ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR).build();

		adView.loadAd(adRequest);
	}
}
