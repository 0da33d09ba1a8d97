/*
 * Lists the topic buttons of the first practice test set and, when one is tapped, opens a shared
 * list screen told which topic to show. onCreate sets the layout, starts a banner ad load, finds
 * the back button and 25 topic buttons, and makes this activity their single click listener.
 * onClick maps each button id to a topic key and passes it as the "type" extra to PracticeList, so
 * one list screen serves every topic. onStart and onStop bracket an analytics session, and the ad
 * listener logs ad callbacks and sends most of them as events tagged with the app and store name.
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

public class PracticeTest1 extends ApplicationSessionActivity implements View.OnClickListener {

	private Context mContext;

	// Button 선언
	private Button btnBack, btn1Anatomy, btn1BehavioralScience, btn1Biochemistry, btn1Biostatistics,
					btn1Cardiovascular, btn1Embryology, btn1Endocrine, btn1Gastrointestinal, btn1General, 
					btn1Genetics, btn1HematologyOncology, btn1Histology, btn1Immunology, btn1Microbiology,
					btn1MicrobiologyImmunology, btn1MusculoskeletalConnectiveTissue, btn1Neurology,
					btn1Pathology, btn1Pathophysiology, btn1Pharmacology, btn1Physiology, btn1Psychiatry,
					btn1Ranal, btn1Reproductive, btn1Respiratory;

	// Button Animation
	private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.7F);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before loadAd and the lookups below, because both find views in
		// it.
		setContentView(R.layout.activity_practice1);

		mContext = this;
		// This runs before the buttons are bound, so if the ad view is missing from the layout,
		// onCreate fails before any button is wired.
		loadAd();
		
		// Button 객체 가져올 때 Activity의 id로 findViewById
		btnBack = (Button) findViewById(R.id.btn_back);
		// Every id here must exist in activity_practice1; a missing one leaves its field null, and
		// its setOnClickListener call below throws.
		btn1Anatomy = (Button) findViewById(R.id.btn1_anatomy);
		btn1BehavioralScience = (Button) findViewById(R.id.btn1_behavioral_science);
		btn1Biochemistry = (Button) findViewById(R.id.btn1_biochemistry);
		btn1Biostatistics = (Button) findViewById(R.id.btn1_biostatistics);
		btn1Cardiovascular = (Button) findViewById(R.id.btn1_cardiovascular);
		btn1Embryology = (Button) findViewById(R.id.btn1_embryology);
		btn1Endocrine = (Button) findViewById(R.id.btn1_endocrine);
		btn1Gastrointestinal = (Button) findViewById(R.id.btn1_gastrointestinal);
		btn1General = (Button) findViewById(R.id.btn1_general);
		btn1Genetics = (Button) findViewById(R.id.btn1_genetics);
		btn1HematologyOncology = (Button) findViewById(R.id.btn1_hematology_oncology);
		btn1Histology = (Button) findViewById(R.id.btn1_histology);
		btn1Immunology = (Button) findViewById(R.id.btn1_immunology);
		btn1Microbiology = (Button) findViewById(R.id.btn1_microbiology);
		btn1MicrobiologyImmunology = (Button) findViewById(R.id.btn1_microbiology_immunology);
		btn1MusculoskeletalConnectiveTissue = (Button) findViewById(R.id.btn1_musculoskeletal_connective_tissue);
		btn1Neurology = (Button) findViewById(R.id.btn1_neurology);
		btn1Pathology = (Button) findViewById(R.id.btn1_pathology);
		btn1Pathophysiology = (Button) findViewById(R.id.btn1_pathophysiology);
		btn1Pharmacology = (Button) findViewById(R.id.btn1_pharmacology);
		btn1Physiology = (Button) findViewById(R.id.btn1_physiology);
		btn1Psychiatry = (Button) findViewById(R.id.btn1_psychiatry);
		btn1Ranal = (Button) findViewById(R.id.btn1_ranal);
		btn1Reproductive = (Button) findViewById(R.id.btn1_reproductive);
		btn1Respiratory = (Button) findViewById(R.id.btn1_respiratory);

		// OnClickListner 연결
		btnBack.setOnClickListener(this);
		// All buttons share this listener. Adding a topic takes four steps: a field, a lookup
		// above, a registration here, and a case in onClick.
		btn1Anatomy.setOnClickListener(this);
		btn1BehavioralScience.setOnClickListener(this);
		btn1Biochemistry.setOnClickListener(this);
		btn1Biostatistics.setOnClickListener(this);
		btn1Cardiovascular.setOnClickListener(this);
		btn1Embryology.setOnClickListener(this);
		btn1Endocrine.setOnClickListener(this);
		btn1Gastrointestinal.setOnClickListener(this);
		btn1General.setOnClickListener(this);
		btn1Genetics.setOnClickListener(this);
		btn1HematologyOncology.setOnClickListener(this);
		btn1Histology.setOnClickListener(this);
		btn1Immunology.setOnClickListener(this);
		btn1Microbiology.setOnClickListener(this);
		btn1MicrobiologyImmunology.setOnClickListener(this);
		btn1MusculoskeletalConnectiveTissue.setOnClickListener(this);
		btn1Neurology.setOnClickListener(this);
		btn1Pathology.setOnClickListener(this);
		btn1Pathophysiology.setOnClickListener(this);
		btn1Pharmacology.setOnClickListener(this);
		btn1Physiology.setOnClickListener(this);
		btn1Psychiatry.setOnClickListener(this);
		btn1Ranal.setOnClickListener(this);
		btn1Reproductive.setOnClickListener(this);
		btn1Respiratory.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes this screen and returns to the set menu; the event still goes on to
		// the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Every tap, including back, plays the shared fade from full to 70% opacity on the tapped
		// view first.
		v.startAnimation(buttonClick);
		// id를 통해서 클릭 이벤트 분기
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Each topic case creates a fresh intent to PracticeList. The only data it carries is the
		// "type" string, so the key chosen here is the whole link between a button and what the
		// list shows.
		case R.id.btn1_anatomy:
			Intent i_practice_list = new Intent(PracticeTest1.this, PracticeList.class);
			// Keys are "S1_" followed by the topic in camel case. For example,
			// btn1_hematology_oncology below becomes "S1_HematologyOncology".
			i_practice_list.putExtra("type", "S1_Anatomy");
			startActivity(i_practice_list);
			break;
		case R.id.btn1_behavioral_science:
			Intent i_practice_list2 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list2.putExtra("type", "S1_BehavioralScience");
			startActivity(i_practice_list2);
			break;
		case R.id.btn1_biochemistry:
			Intent i_practice_list3 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list3.putExtra("type", "S1_Biochemistry");
			startActivity(i_practice_list3);
			break;
		case R.id.btn1_biostatistics:
			Intent i_practice_list4 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list4.putExtra("type", "S1_Biostatistics");
			startActivity(i_practice_list4);
			break;
		case R.id.btn1_cardiovascular:
			Intent i_practice_list5 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list5.putExtra("type", "S1_Cardiovascular");
			startActivity(i_practice_list5);
			break;
		case R.id.btn1_embryology:
			Intent i_practice_list6 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list6.putExtra("type", "S1_Embryology");
			startActivity(i_practice_list6);
			break;
		case R.id.btn1_endocrine:
			Intent i_practice_list7 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list7.putExtra("type", "S1_Endocrine");
			startActivity(i_practice_list7);
			break;
		case R.id.btn1_gastrointestinal:
			Intent i_practice_list8 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list8.putExtra("type", "S1_Gastrointestinal");
			startActivity(i_practice_list8);
			break;
		case R.id.btn1_general:
			Intent i_practice_list9 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list9.putExtra("type", "S1_General");
			startActivity(i_practice_list9);
			break;
		case R.id.btn1_genetics:
			Intent i_practice_list10 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list10.putExtra("type", "S1_Genetics");
			startActivity(i_practice_list10);
			break;
		case R.id.btn1_hematology_oncology:
			Intent i_practice_list11 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list11.putExtra("type", "S1_HematologyOncology");
			startActivity(i_practice_list11);
			break;
		case R.id.btn1_histology:
			Intent i_practice_list12 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list12.putExtra("type", "S1_Histology");
			startActivity(i_practice_list12);
			break;
		case R.id.btn1_immunology:
			Intent i_practice_list13 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list13.putExtra("type", "S1_Immunology");
			startActivity(i_practice_list13);
			break;
		case R.id.btn1_microbiology:
			Intent i_practice_list14 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list14.putExtra("type", "S1_Microbiology");
			startActivity(i_practice_list14);
			break;
		// This is its own key, separate from "S1_Microbiology" and "S1_Immunology", so the three
		// buttons open three different lists.
		case R.id.btn1_microbiology_immunology:
			Intent i_practice_list15 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list15.putExtra("type", "S1_MicrobiologyImmunology");
			startActivity(i_practice_list15);
			break;
		case R.id.btn1_musculoskeletal_connective_tissue:
			Intent i_practice_list16 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list16.putExtra("type", "S1_MusculoskeletalConnectiveTissue");
			startActivity(i_practice_list16);
			break;
		case R.id.btn1_neurology:
			Intent i_practice_list17 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list17.putExtra("type", "S1_Neurology");
			startActivity(i_practice_list17);
			break;
		case R.id.btn1_pathology:
			Intent i_practice_list18 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list18.putExtra("type", "S1_Pathology");
			startActivity(i_practice_list18);
			break;
		case R.id.btn1_pathophysiology:
			Intent i_practice_list19 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list19.putExtra("type", "S1_Pathophysiology");
			startActivity(i_practice_list19);
			break;
		case R.id.btn1_pharmacology:
			Intent i_practice_list20 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list20.putExtra("type", "S1_Pharmacology");
			startActivity(i_practice_list20);
			break;
		case R.id.btn1_physiology:
			Intent i_practice_list21 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list21.putExtra("type", "S1_Physiology");
			startActivity(i_practice_list21);
			break;
		case R.id.btn1_psychiatry:
			Intent i_practice_list22 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list22.putExtra("type", "S1_Psychiatry");
			startActivity(i_practice_list22);
			break;
		// The key sent is "S1_Renal", spelled differently from the id and field, so anything
		// matching topics must use this string, not the id name.
		case R.id.btn1_ranal:
			Intent i_practice_list23 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list23.putExtra("type", "S1_Renal");
			startActivity(i_practice_list23);
			break;
		case R.id.btn1_reproductive:
			Intent i_practice_list24 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list24.putExtra("type", "S1_Reproductive");
			startActivity(i_practice_list24);
			break;
		case R.id.btn1_respiratory:
			Intent i_practice_list25 = new Intent(PracticeTest1.this, PracticeList.class);
			i_practice_list25.putExtra("type", "S1_Respiratory");
			startActivity(i_practice_list25);
			break;
		// Ids not registered in onCreate fall through without action.
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Opened on every start and closed in onStop, so returning from PracticeList starts a new
		// session for this screen.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@SuppressWarnings("deprecation")
	private void loadAd(){
		// The ad view is looked up in activity_practice1.
		final AdView adView = (AdView) findViewById(R.id.adView);

		// The listener is set before the loadAd call at the end, so the first result reaches it.
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				// A successful load is logged and sent as the "onReceiveAd" event, with the app
				// name and store name as parameters.
				Log.d("Reading Practice", "onReceiveAd");
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("AppName", Values.APP_NAME);
				parameters.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onReceiveAd", parameters);
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Failures are only logged; no event is sent, so the analytics counts cover
				// successful loads only.
				Log.d("Reading Practice", "onFailedToReceiveAd");
			}
			
			@Override
			public void onAdOpened() {
				// Opening the ad's full-screen content is reported as "onPresentScreen" with the
				// same two parameters.
				Log.d("Reading Practice", "onPresentScreen");
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("AppName", Values.APP_NAME);
				parameters.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onPresentScreen", parameters);
			}
			
			@Override
			public void onAdClosed() {
				// Closing that content returns the user here and is reported as "onDismissScreen".
				Log.d("Reading Practice", "onDismissScreen");
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("AppName", Values.APP_NAME);
				parameters.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onDismissScreen", parameters);
			}
			
			@Override
			public void onAdLeftApplication() {
				// The user leaving the app through the ad is reported as "onLeaveApplication".
				Log.d("Reading Practice", "onLeaveApplication");
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("AppName", Values.APP_NAME);
				parameters.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onLeaveApplication", parameters);
			}
		});

		// The emulator is registered as a test device, so emulator runs receive test ads and real
		// devices get normal ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR).build();

		// The load runs asynchronously; results come back later through the listener callbacks
		// above.
		adView.loadAd(adRequest);
	}
}
