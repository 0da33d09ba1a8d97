/*
 * Shows the Step 2 Clinical Knowledge subject menu and opens PracticeList for the subject tapped,
 * passing a subject code in the "type" extra. onCreate sets the layout, starts the banner ad and
 * registers this activity as the one click listener for the back button and seven subject buttons.
 * onClick then tells them apart by view id. onStart and onStop open and close a Flurry session,
 * and the listener set in loadAd reports ad events to Flurry with the app and store names.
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

public class PracticeTest2 extends ApplicationSessionActivity implements View.OnClickListener {
    private Context mContext;

    private Button btnBack;

    /* Step2 Clinical Knowledge 科目代码开始 */
    private Button btn2General, btn2InternalMedicine, btn2ObstetricsGynecology , btn2Pediatrics ,btn2PreventiveMedicine, btn2Psychiatry, btn2Surgery;
    /* Step2 Clinical Knowledge 科目代码结束*/

    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.7F);

    /**
     * setContentView must run before loadAd and every findViewById, because they search this
     * layout. If an id is missing from the layout, findViewById returns null and the
     * setOnClickListener call below throws NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_practice2);

        mContext = this;
        // loadAd only needs the adView in the layout, so it can run before the buttons are looked
        // up.
        loadAd();

        /* 注册Button组件开始 */
        btnBack = (Button) findViewById(R.id.btn_back);
        // 注册Step2 ClinicalKnowledge
        btn2General = (Button) findViewById(R.id.btn2_general);
        btn2InternalMedicine = (Button) findViewById(R.id.btn2_internal_medicine);
        btn2ObstetricsGynecology = (Button) findViewById(R.id.btn2_obstetrics_gynecology);
        btn2Pediatrics = (Button) findViewById(R.id.btn2_pediatrics);
        btn2PreventiveMedicine = (Button) findViewById(R.id.btn2_preventive_medicine);
        btn2Psychiatry = (Button) findViewById(R.id.btn2_psychiatry);
        btn2Surgery = (Button) findViewById(R.id.btn2_surgery);
        /* 注册Button组件结束 */

        /* Button组件添加监听事件代码开始 */
        btnBack.setOnClickListener(this);
        // Step2 ClinicalKnowledge
        btn2General.setOnClickListener(this);
        // All buttons share this activity as their listener. A button that is in the layout but
        // not registered here never reaches onClick.
        btn2InternalMedicine.setOnClickListener(this);
        btn2ObstetricsGynecology.setOnClickListener(this);
        btn2Pediatrics.setOnClickListener(this);
        btn2PreventiveMedicine.setOnClickListener(this);
        btn2Psychiatry.setOnClickListener(this);
        btn2Surgery.setOnClickListener(this);
        /* Button组件添加监听事件结束 */
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and still passes the event on to the superclass. The
        // method returns whatever the superclass reports.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onClick(View v) {
        // The one shared AlphaAnimation, which fades from full to 70% opacity, starts on whichever
        // view was tapped. It runs before the switch, so the back button fades too.
        v.startAnimation(buttonClick);
        Intent i_practice_list;
        // An id not listed here matches no case, and the tap does nothing beyond the fade.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

			/* Step2 ClinicalKnowledge START */
            case R.id.btn2_general:
                // Each subject case builds a new explicit Intent to PracticeList. The "type"
                // string is the only data passed, e.g. btn2_surgery sends "S2CK_Surgery". This
                // activity stays on the back stack beneath the list.
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S2CK_General");
                startActivity(i_practice_list);
                break;
            case R.id.btn2_internal_medicine:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S2CK_InternalMedicine");
                startActivity(i_practice_list);
                break;
            case R.id.btn2_obstetrics_gynecology:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S2CK_ObstetricsGynecology");
                startActivity(i_practice_list);
                break;
            case R.id.btn2_pediatrics:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S2CK_Pediatrics");
                startActivity(i_practice_list);
                break;
            case R.id.btn2_preventive_medicine:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S2CK_PreventiveMedicine");
                startActivity(i_practice_list);
                break;
            case R.id.btn2_psychiatry:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S2CK_Psychiatry");
                startActivity(i_practice_list);
                break;
            case R.id.btn2_surgery:
                i_practice_list = new Intent(this, PracticeList.class);
                i_practice_list.putExtra("type", "S2CK_Surgery");
                startActivity(i_practice_list);
                break;

			/* Step2 ClinicalKnowledge END */

        }

    }

    @Override
    protected void onStart() {
        // The Flurry session opens after super.onStart and is paired with onEndSession in onStop.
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
        // adView comes from the layout set in onCreate, so this lookup depends on setContentView
        // having already run.
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A loaded ad is logged and sent to Flurry as "onReceiveAd", with AppName and
                // Store taken from Values.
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
                // A failed load is only logged. errorCode is ignored and no Flurry event is sent.
                Log.d("Reading Practice","onFailedToReceiveAd");
            }

            @Override
            public void onAdOpened() {
                // When the ad opens, the app reports "onPresentScreen" with the same two
                // parameters.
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
                // A closed ad is reported as "onDismissScreen".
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
                // When an ad sends the user out of the app, the app reports "onLeaveApplication".
                Log.d("Reading Practice","onLeaveApplication");
                // Flurry START
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("AppName", Values.APP_NAME);
                params.put("Store", Values.STORE_NAME);
                FlurryAgent.onEvent("onLeaveApplication", params);
                // Flurry END
            }
        });

        // The emulator is added as a test device, so requests from an emulator get test ads and
        // requests from other devices are made as usual.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR)
                .build();
        adView.loadAd(adRequest);
    }

}
