/*
 * Shows the Step 3 subject menu of sixteen subjects and opens PracticeList for the one tapped,
 * passing a subject code in the "type" extra. onCreate sets the layout, starts the banner ad and
 * registers this activity as the single click listener for the back button and every subject
 * button. onClick branches on view id: the back button finishes, and each subject starts
 * PracticeList with its own code. onStart and onStop bracket a Flurry session, and the listener
 * installed by loadAd logs ad events and forwards most of them to Flurry.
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

/**
 * Apart from the layout, the buttons and the subject codes, this screen is built the same way as
 * the Step 2 menu.
 */
public class PracticeTest3 extends ApplicationSessionActivity implements View.OnClickListener {
    private Context mContext;

    private Button btnBack;

    /* Step3 科目代码开始 */
    private Button btn3General, btn3Anatomy, btn3BehavioralScience, btn3Biochemistry, btn3Cardiovascular, btn3Endocrine, btn3InternalMedicine, btn3Microbiology, btn3ObstetricsGynecology, btn3Pathology, btn3Pediatrics, btn3Pharmacology, btn3Physiology, btn3Preventive_medicine , btn3Psychiatry, btn3Surgery;
    /* Step3 科目代码结束 */

    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.7F);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because loadAd and all the findViewById lookups below
        // search it. A missing id gives null, and the matching setOnClickListener would then throw
        // NullPointerException.
        this.setContentView(R.layout.activity_practice3);

        mContext = this;
        loadAd();

        /* 注册Button组件开始 */
        btnBack = (Button) findViewById(R.id.btn_back);

        // 注册Step3Knowledge
        btn3Anatomy = (Button) findViewById(R.id.btn3_anatomy);
        // The lookup order here does not match the field declaration order. Only the id-to-field
        // pairing matters.
        btn3BehavioralScience = (Button) findViewById(R.id.btn3_behavioral_science);
        btn3Biochemistry = (Button) findViewById(R.id.btn3_biochemistry);
        btn3Cardiovascular = (Button) findViewById(R.id.btn3_cardiovascular);
        btn3Endocrine = (Button) findViewById(R.id.btn3_endocrine);
        btn3General = (Button) findViewById(R.id.btn3_general);
        btn3InternalMedicine = (Button) findViewById(R.id.btn3_internal_medicine);
        btn3Microbiology = (Button) findViewById(R.id.btn3_microbiology);
        btn3ObstetricsGynecology = (Button) findViewById(R.id.btn3_obstetrics_gynecology);
        btn3Pathology = (Button) findViewById(R.id.btn3_pathology);
        btn3Pediatrics = (Button) findViewById(R.id.btn3_pediatrics);
        btn3Pharmacology = (Button) findViewById(R.id.btn3_pharmacology);
        btn3Physiology = (Button) findViewById(R.id.btn3_physiology);
        // The field btn3Preventive_medicine is bound to the btn3_preventive_medicine id. Its click
        // sends a longer code than the other subjects.
        btn3Preventive_medicine = (Button) findViewById(R.id.btn3_preventive_medicine);
        btn3Psychiatry = (Button) findViewById(R.id.btn3_psychiatry);
        btn3Surgery = (Button) findViewById(R.id.btn3_surgery);
        /* 注册Button组件结束 */

        /* Button组件添加监听事件代码开始 */
        btnBack.setOnClickListener(this);
        // Step3
        btn3Anatomy.setOnClickListener(this);
        // Every subject button uses this activity as its listener. A button that is left out of
        // this list stays inert even though it is visible.
        btn3BehavioralScience.setOnClickListener(this);
        btn3Biochemistry.setOnClickListener(this);
        btn3Cardiovascular.setOnClickListener(this);
        btn3Endocrine.setOnClickListener(this);
        // btn3General is registered after the alphabetical subjects. Registration order has no
        // effect on which case handles a tap.
        btn3General.setOnClickListener(this);
        btn3InternalMedicine.setOnClickListener(this);
        btn3Microbiology.setOnClickListener(this);
        btn3ObstetricsGynecology.setOnClickListener(this);
        btn3Pathology.setOnClickListener(this);
        btn3Pediatrics.setOnClickListener(this);
        btn3Pharmacology.setOnClickListener(this);
        btn3Physiology.setOnClickListener(this);
        btn3Preventive_medicine.setOnClickListener(this);
        btn3Psychiatry.setOnClickListener(this);
        btn3Surgery.setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key calls finish and then still hands the event to the superclass, whose result
        // is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        }

        return super.onKeyDown(keyCode, event);
    }

    public void onClick(View v) {
        // The shared fade animation, from opacity 1 to 0.7, starts on the tapped view before any
        // branch is chosen. The back button is included.
        v.startAnimation(buttonClick);
        Intent i_practice_list;
        // Ids with no case do nothing beyond the fade.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            // Step3
            case R.id.btn3_anatomy:
                // Each case builds a fresh explicit Intent to PracticeList with a single "type"
                // extra. For most buttons that extra is "S3_" plus the subject name, e.g.
                // btn3_anatomy sends "S3_Anatomy".
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S3_Anatomy");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_behavioral_science:
                i_practice_list = new Intent(this, PracticeList.class);
                // This code is plural, "S3_BehavioralSciences", while the id reads
                // behavioral_science. A rule that builds the code from the id would produce the
                // wrong value here.
                i_practice_list.putExtra("type", "S3_BehavioralSciences");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_biochemistry:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S3_Biochemistry");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_cardiovascular:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S3_Cardiovascular");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_endocrine:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S3_Endocrine");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_general:
                i_practice_list = new Intent(this, PracticeList.class);
                // The General entry uses the same pattern and sends "S3_General".
                i_practice_list.putExtra("type", "S3_General");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_internal_medicine:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S3_InternalMedicine");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_microbiology:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S3_Microbiology");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_obstetrics_gynecology:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S3_ObstetricsGynecology");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_pathology:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S3_Pathology");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_pediatrics:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S3_Pediatrics");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_pharmacology:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S3_Pharmacology");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_physiology:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S3_Physiology");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_preventive_medicine:
                i_practice_list = new Intent(this, PracticeList.class);
                // Preventive medicine sends "S3_PreventiveMedicineEthics", which goes beyond the
                // button id. Any edit must keep this exact string, or PracticeList receives a
                // different type.
                i_practice_list.putExtra("type", "S3_PreventiveMedicineEthics");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_psychiatry:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S3_Psychiatry");
                startActivity(i_practice_list);
                break;
            case R.id.btn3_surgery:
                i_practice_list = new Intent(this, PracticeList.class);
                // The Surgery case is the last in the switch. Its break ends onClick with this
                // activity left under the new PracticeList.
                i_practice_list.putExtra("type", "S3_Surgery");
                startActivity(i_practice_list);
                break;
        }

    }

    @Override
    protected void onStart() {
        // The Flurry session opens once the activity starts and is paired with onEndSession in
        // onStop below.
        super.onStart();
        // Flurry START
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        // Flurry END
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Flurry START
        FlurryAgent.onEndSession(this);
        // Flurry END
    }

    private void loadAd() {
        // This lookup needs the content view set in onCreate, which is why loadAd is called only
        // after setContentView.
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A loaded ad is logged and also sent to Flurry as "onReceiveAd" with AppName and
                // Store from Values.
                Log.d("Reading Practice","onReceiveAd");
                // Flurry START
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("AppName", Values.APP_NAME);
                params.put("Store", Values.STORE_NAME);
                FlurryAgent.onEvent("onReceiveAd", params);
                // Flurry END
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load is only written to the log. The errorCode is not used and Flurry
                // receives nothing.
                Log.d("Reading Practice","onFailedToReceiveAd");
            }

            @Override
            public void onAdOpened() {
                // When the ad opens, the app reports "onPresentScreen" with the same two-entry
                // parameter map.
                Log.d("Reading Practice","onPresentScreen");
                // Flurry START
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("AppName", Values.APP_NAME);
                params.put("Store", Values.STORE_NAME);
                FlurryAgent.onEvent("onPresentScreen", params);
                // Flurry END
            }

            @Override
            public void onAdClosed() {
                // Closing the ad is reported as "onDismissScreen".
                Log.d("Reading Practice","onDismissScreen");
                // Flurry START
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("AppName", Values.APP_NAME);
                params.put("Store", Values.STORE_NAME);
                FlurryAgent.onEvent("onDismissScreen", params);
                // Flurry END
            }

            @Override
            public void onAdLeftApplication() {
                // Leaving the app through an ad is reported as "onLeaveApplication". Each callback
                // builds its own HashMap rather than sharing one.
                Log.d("Reading Practice","onLeaveApplication");
                // Flurry START
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("AppName", Values.APP_NAME);
                params.put("Store", Values.STORE_NAME);
                FlurryAgent.onEvent("onLeaveApplication", params);
                // Flurry END
            }
        });

        // Marking the emulator as a test device means emulator runs receive test ads, while other
        // devices request ads normally.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR)
                .build();
        // The request starts once the listener is already attached, so the first load result
        // reaches the callbacks above.
        adView.loadAd(adRequest);
    }

}
