/*
 * Home screen that, on creation, sets up banner, popup and interstitial ads, analytics events and
 * marketing timers, then asks the point service on a background thread for this device's stored
 * points. Each network call builds a query URL, parses the XML reply with SAX off the main thread,
 * and posts FINISH or FAILURE to a Handler so that dialogs and point changes happen on the main
 * thread. The back key does not close the screen directly: it first uploads the remaining points,
 * and hFinish then shows a rating dialog or a reading-time dialog, or finishes. Fields such as
 * isFirstInstallation, pointNo, startTime and pd are written by one step and read by a later one,
 * so the order of calls matters.
 */
package apps.edu.reading.practice.usmle.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.common.Values;
import apps.edu.reading.practice.usmle.dialog.ShareDialog;
import apps.edu.reading.practice.usmle.layout.Game;
import apps.edu.reading.practice.usmle.marketing.AdsPopupCommon;
import apps.edu.reading.practice.usmle.marketing.ApplicationSessionActivity;
import apps.edu.reading.practice.usmle.marketing.CommonParser;
import apps.edu.reading.practice.usmle.marketing.GetPointParser;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;
import apps.edu.reading.practice.usmle.utils.CommonUtils;
import apps.edu.reading.practice.usmle.utils.DeviceUtils;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class HomeActivity extends ApplicationSessionActivity implements View.OnClickListener {

	private Context mContext;

	// Share Dialog
    private ShareDialog share_dialog;

    // Track time
    private long startTime, finishTime;
    
    /**
     * Message codes shared by hGetPoint, hCommon and hFinish; the worker threads in
     * showGetPointXML, showSetUUIDXML and showUpdatePointXML post them with sendEmptyMessage.
     */
    public final int FINISH = 1, FAILURE = 0;
	/**
	 * Created by showUpdatePointXML and dismissed by hFinish; it stays null until the back key is
	 * first pressed, which is why hFinish checks for null.
	 */
	private ProgressDialog pd;
	
	// Marketing
	private MarketingCommon marketingCommon;
	
	// Get Point
    private int pointNo = 0;
    /**
     * Both this field and pointNo are written by parseGetPointXML on the worker thread and read by
     * hGetPoint only after FINISH arrives; until then they hold false and 0.
     */
    private boolean isFirstInstallation = false;
    
    // Popup Ads
	private	AdsPopupCommon adsPopupCommon;
	
    // Initialization
    private Button btnPracticeTest;
    private Button btnProgressChart;
	private Button btnIntroduction;
	private Button btnGetPoint;
    private Button btnShare;
    private Button btnMoreApps;
    private ImageView imgPromotion;
    
    // Intent
    private Intent i_practice_test;
    private Intent i_introduction;
    
    // Animation
    private AlphaAnimation buttonClick = new AlphaAnimation(1.0F, 0.7F);
	
	/**
	 * The layout must be set before loadAd and getLayoutElements look up views, and startTime is
	 * taken here so that hFinish can measure the session length at exit.
	 */
	@SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Game.init(this);
		setContentView(R.layout.activity_main);

		// Set before the Flurry launch event and the ad listener read it.
		Values.APP_NAME = this.getString(R.string.app_name);
		
		mContext = this;
        
		loadAd();
		
        Values.FONT_SIZE = 0;
//      FLURRY
		Log.d("flurry", "Launch");
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("Store", Values.STORE_NAME);
		parameters.put("AppName", Values.APP_NAME);
		
		// Launch event carrying the store and app name, the same pair sent by the promotion and
		// banner events.
		FlurryAgent.onEvent("Launch", parameters);
		
		/**
		 * Popup ads initialization
		 */
		AdsPopupCommon.initEducationReading();
		AdsPopupCommon.activityHome = this;
		adsPopupCommon = new AdsPopupCommon(this);
		
		/**
		 * Get Ads From Server
		 */
		adsPopupCommon.getCommon(0);
		adsPopupCommon.doRequestAds();
        AdsPopupCommon.setupShowPopupAds();
        
        /**
         * Marketing Part
         */
        MarketingCommon.activityMain = this;
        
        marketingCommon = new MarketingCommon(this);
        marketingCommon.getCommon();
        
        // Start counting time
    	startTime = System.currentTimeMillis();
    	
    	/**
    	 * Setup reading time tracking
    	 */
    	MarketingCommon.setupReading10Minutes();
		
    	/**
    	 * Setup regular point updates
    	 */
    	MarketingCommon.setupUpdatePoint();
		
		// Get point for this device from server
		showGetPointXML();
        
        // Runs after setContentView, so findViewById can resolve every button.
        getLayoutElements();
        
        /**
         * Interstitial Ad initialization
         */
        AdsPopupCommon.interstitialAdActivity = this;
        // The interstitial is preloaded only once NUMBER_OF_IN_APP reaches 2.
        if (MarketingCommon.NUMBER_OF_IN_APP >= 2) {
        	AdsPopupCommon.loadInterstitialAd();
        }
        
        /**
         * Gift Free Points
         */
		if ( MarketingCommon.REMAIN_POINT <= 100) {
			// nextInt(50) returns 0 to 49, so the gift is 50 to 99 points; e.g. a balance of 80
			// and a draw of 17 gives 80 + 67 = 147. This runs while onCreate still holds the main
			// thread, so it always sees REMAIN_POINT before hGetPoint can replace it with the
			// server value.
			Random generator = new Random();
			int value = generator.nextInt(50) + 50;
			MarketingCommon.REMAIN_POINT += value;
			MarketingCommon.saveRemainPoints();
			Toast.makeText(HomeActivity.this, "Lucky! We present you " + value + " points", Toast.LENGTH_LONG).show();
		}
    }

	/**
	 * Show set uuid xml
	 */
	public void showSetUUIDXML() {
		
		// Registers the device name, passed through CommonUtils.encode, and the UUID with the
		// point service. The reply is parsed with CommonParser, and the parse result is not read
		// here.
		Thread PaserThread = new Thread() {
			@Override
			public void run() {
				try {
					String mUrl = "http://point.reading-rewards.example/V2/PointService.asmx/InsertUUID?";
					
					mUrl += "Name=" + CommonUtils.encode(new DeviceUtils(HomeActivity.this).getDeviceName());
					mUrl += "&uuid=" + new DeviceUtils(HomeActivity.this).getUUID();
					mUrl += "&idService=" + MarketingCommon.ID_SERVICE;
					Log.d("url", mUrl);
					
					InputStream inputStream = getUrl(mUrl).openStream();
					// Parsing XML input stream
					Reader reader = new InputStreamReader(inputStream, "UTF-8");
					InputSource inputSource = new InputSource(reader);
					inputSource.setEncoding("UTF-8");
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser saxParser = spf.newSAXParser();
					CommonParser myXMLHandler = new CommonParser();
					saxParser.parse(inputSource, myXMLHandler);
					reader.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// Only an IOException posts FAILURE and returns; a malformed URL, a parser
					// setup error or a SAX error is logged and still reaches FINISH below.
					hCommon.sendEmptyMessage(FAILURE);
					return;
				}
				hCommon.sendEmptyMessage(FINISH);
				try {
					this.finalize();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		};
		PaserThread.start();
	}
	
    // Handler communication
    Handler hGetPoint = new Handler() {
		// On FINISH with no server record (isFirstInstallation), it registers the UUID, sets the
		// balance to FIRST_USE_FREE_POINTS, saves it and shows the first-use dialog with true.
		// Otherwise, only when MarketingCommon.isFirstTime is set, the server's pointNo replaces
		// the local balance. FAILURE leaves the points untouched.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINISH:
				if (isFirstInstallation) {
					showSetUUIDXML();
					MarketingCommon.REMAIN_POINT = MarketingCommon.FIRST_USE_FREE_POINTS;
					MarketingCommon.saveRemainPoints();
					marketingCommon.showFirstUseAppDialog(true);
				} else {
					if (MarketingCommon.isFirstTime) {
						MarketingCommon.REMAIN_POINT = pointNo;
						MarketingCommon.saveRemainPoints();
						marketingCommon.showFirstUseAppDialog(false);
					}
				}
				break;
			case FAILURE:
				Log.d("network", "Internet connection failed!");
				break;
			}
		}
	};
	
    // Handler communication
    Handler hCommon = new Handler() {
		// Result of the UUID registration; it is only logged on failure and nothing else depends
		// on it.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINISH:
				break;
			case FAILURE:
				Log.d("network", "Internet connection failed!");
				break;
			}
		}
	};
	
	/**
	 * Handle parse url
	 */
    public URL getUrl(String surl) {
		// Returns null when the string is not a valid URL; callers call openStream on the result
		// directly.
		URL temp = null;
		try {
			temp = new URL(surl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return temp;
	}
    
    /**
     * Handle show getpoint xml
     */
    private void showGetPointXML() {

		// IOException and SAXException post FAILURE, so hGetPoint changes no points. FINISH is
		// posted only after parseGetPointXML has set isFirstInstallation and pointNo.
		Thread PaserThread = new Thread() {
			@Override
			public void run() {
				try {
					String mUrl = "http://point.reading-rewards.example/V2/PointService.asmx/GetPoint?";
					
					mUrl += "idService=" + MarketingCommon.ID_SERVICE;
					mUrl += "&uuid=" + new DeviceUtils(HomeActivity.this).getUUID();
					Log.d("url", mUrl);
					parseGetPointXML(mUrl);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
					hGetPoint.sendEmptyMessage(FAILURE);
					return;
				} catch (IOException e) {
					e.printStackTrace();
					hGetPoint.sendEmptyMessage(FAILURE);
					return;
				}
				hGetPoint.sendEmptyMessage(FINISH);
				try {
					this.finalize();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		};
		PaserThread.start();
	}
    
    /**
	 * Parse XML: START
	 */
	public void parseGetPointXML(String url) throws IOException, ParserConfigurationException, SAXException {

		// A resultCount of 0 is taken as no record for this UUID: first installation with pointNo
		// 0. Otherwise pointNo comes from the reply.
		InputStream inputStream = getUrl(url).openStream();
		// Parsing XML input stream
		Reader reader = new InputStreamReader(inputStream, "UTF-8");
		InputSource inputSource = new InputSource(reader);
		inputSource.setEncoding("UTF-8");
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser saxParser = spf.newSAXParser();
		GetPointParser myXMLHandler = new GetPointParser();
		saxParser.parse(inputSource, myXMLHandler);
		reader.close();
		
		if (myXMLHandler.resultCount == 0) {
			isFirstInstallation = true;
			pointNo = 0;
		} else {
			isFirstInstallation = false;
			pointNo = myXMLHandler.pointNo;
		}
		Log.d("isFirstInstallation", String.valueOf(isFirstInstallation));
	}
	
	/**
	 * Every button and the promotion image share this activity as their listener, so onClick
	 * dispatches on the view id.
	 */
	private void getLayoutElements() {
    	
		btnPracticeTest = (Button) findViewById(R.id.btn_practice_test);
    	btnProgressChart = (Button) findViewById(R.id.btn_progress_chart);
		btnIntroduction = (Button) findViewById(R.id.btn_introduction);
		btnGetPoint = (Button) findViewById(R.id.btn_get_point);
		btnShare = (Button) findViewById(R.id.btn_share);
		btnMoreApps = (Button) findViewById(R.id.btn_more_apps);
		imgPromotion = (ImageView) findViewById(R.id.img_promotion);
		
		btnPracticeTest.setOnClickListener(this);
		btnProgressChart.setOnClickListener(this);
		btnIntroduction.setOnClickListener(this);
		btnGetPoint.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnMoreApps.setOnClickListener(this);
		imgPromotion.setOnClickListener(this);
    }
	
	@Override
	public void onClick(View v) {

		// Plays the 1.0 to 0.7 alpha fade on whichever view was tapped, before dispatching.
		v.startAnimation(buttonClick);
		
		switch (v.getId()) {
		case R.id.btn_practice_test: {
			i_practice_test = new Intent(this, PracticeTest.class);
			startActivity(i_practice_test);
			break;
		}
		case R.id.btn_progress_chart: {
			Intent i_progress_chart = new Intent(this, ProgressChart.class);
			startActivity(i_progress_chart);
			break;
		}
		case R.id.btn_introduction: {
			i_introduction = new Intent(this, Introduction.class);
			startActivity(i_introduction);
			break;
		}
		case R.id.btn_get_point: {
			startActivity(new Intent(this, GetPoint.class));
			break;
		}
		case R.id.btn_more_apps: {
			marketingCommon.showMoreAppsDialog();
			break;
		}
		case R.id.btn_share: {
			share_dialog = new ShareDialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, this);
            share_dialog.show();
			break;
		}
		// Besides opening the promotion dialog, records a Promotion event with the same store and
		// app parameters as the launch event.
		case R.id.img_promotion: {
			marketingCommon.showPromotionDialog();

			// Flurry Track
			Log.d("flurry", "Promotion");
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("Store", Values.STORE_NAME);
			parameters.put("AppName", Values.APP_NAME);
			FlurryAgent.onEvent("Promotion", parameters);
			
			break;
		}
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed: the point upload starts, and the activity finishes later, if
		// at all, from hFinish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showUpdatePointXML();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends the same UpdatePoint request as showUpdatePointXML, but without a dialog or handler.
	 * It is skipped when offline, every exception is only logged, and the exit flow in hFinish is
	 * never triggered.
	 */
	public class updatePointRegularly extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			if (new CommonUtils(HomeActivity.this).isOnline()) {
				try {
					String mUrl = "http://point.reading-rewards.example/V2/PointService.asmx/UpdatePoint?";
					
					mUrl += "idService=" + MarketingCommon.ID_SERVICE;
					mUrl += "&uuid=" + new DeviceUtils(HomeActivity.this).getUUID();
					mUrl += "&point1=" + MarketingCommon.REMAIN_POINT;
					Log.d("url", mUrl);
					
					InputStream inputStream = getUrl(mUrl).openStream();
					// Parsing XML input stream
					Reader reader = new InputStreamReader(inputStream, "UTF-8");
					InputSource inputSource = new InputSource(reader);
					inputSource.setEncoding("UTF-8");
					
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser saxParser = spf.newSAXParser();
					CommonParser myXMLHandler = new CommonParser();
					saxParser.parse(inputSource, myXMLHandler);
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}
	}

	@Override
	public void callUpdatePointTask() {
		// Each call starts a new task, so calls that overlap send separate uploads of the current
		// REMAIN_POINT.
		new updatePointRegularly().execute();
	}

	/**
	 * Load the banner ad and track its events with Flurry
	 */
	private void loadAd() {
		// Needs the layout set first, since the AdView is looked up by id. Every listener event is
		// logged, and all except a load failure are also sent to Flurry with the app and store
		// name.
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

		// The emulator is registered as a test device, so it receives test ads.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR)
		.build();

		adView.loadAd(adRequest);
	}

	/*
    *
    * Override events management
    *
    **/
	@Override
	protected void onStart() {
		// The Flurry session opened here is closed in onStop, so it spans the time the screen is
		// visible.
		super.onStart();
		//FLURRY
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		//FLURRY
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onResume() {
		// Popup or interstitial ads are considered only when isBackFromProgressChart is set, and
		// the flag is cleared on every resume so that later resumes don't repeat them. When
		// isAppDisable is true, the interstitial is tried instead of the popup.
		super.onResume();
		if (AdsPopupCommon.isBackFromProgressChart) {
			AdsPopupCommon.isBackFromProgressChart = false;
			if (!AdsPopupCommon.isAppDisable)
				tryShowPopupAds();
			else
				AdsPopupCommon.tryShowInterstitialAd();
		} else {
			AdsPopupCommon.isBackFromProgressChart = false;
		}
	}
	
	/**
	 * handle show PopupAds if can
	 */
	private void tryShowPopupAds() {
		// Requires a connection and COUNT_SECONDS strictly greater than SHOW_POPUP_ADS_SECONDS. If
		// isAdsExistOnDB is false for the current ad, that ad is shown; otherwise it advances once
		// and shows the next ad only if that check is then false.
		if (new CommonUtils(this).isOnline() && AdsPopupCommon.COUNT_SECONDS > AdsPopupCommon.SHOW_POPUP_ADS_SECONDS) {
			if (!adsPopupCommon.isAdsExistOnDB()) {
				adsPopupCommon.showPopupAds();
			} else {
				adsPopupCommon.getNextAdsPopupObj();
				if (!adsPopupCommon.isAdsExistOnDB()) {
					adsPopupCommon.showPopupAds();
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyMarketingCommon() {
		// Tears down MarketingCommon's static state before finishing.
		MarketingCommon.onDestroy();
		finish();
	}
    
	/**
	 * Show popups ads before user exits the app
	 */
    @Override
	public void tryShowPopupAdsBeforeExit() {
    	// The flag is set before any popup can show. When offline, or when the advanced ad still
    	// exists in the DB, no popup is shown and onDestroyMarketingCommon ends the screen.
    	AdsPopupCommon.isExitFromHomeActivity = true;
    	
	    if (new CommonUtils(this).isOnline()) {
			if (!adsPopupCommon.isAdsExistOnDB()) {
				adsPopupCommon.showPopupAds();
			} else {
				adsPopupCommon.getNextAdsPopupObjBeforeExit();
				if (!adsPopupCommon.isAdsExistOnDB()) {
					adsPopupCommon.showPopupAds();
				} else {
					Log.d("popupads", "onDestroy()/finish()");
					onDestroyMarketingCommon();
				}
			}
	    } else {
	    	Log.d("popupads", "onDestroy()/finish()");
	    	onDestroyMarketingCommon();
	    }
    }
    
	/**
	 * Handles the end of the point update on exit:
	 * shows a rating or reading-time dialog, or finishes
	 */
	Handler hFinish = new Handler() {
		// NUMBER_OF_OUT_APP counts exits and is saved each time. When the app is not rated, the
		// rating dialog appears on counts 1, 4, 7 and so on (count % 3 == 1); e.g. count 4 gives 4
		// % 3 = 1 and shows it, while count 5 goes on to the reading-time check.
		private void onFinish() {
			MarketingCommon.NUMBER_OF_OUT_APP++;
			MarketingCommon.saveNumberOfOutApp();
			
			Debug.log("number of out app", String.valueOf(MarketingCommon.NUMBER_OF_OUT_APP));
			Debug.log("isRated", String.valueOf(MarketingCommon.isRated));
			
			if (MarketingCommon.isRated) {
				tryShowSuggest10MinuteDialog();
			} else {
				if (MarketingCommon.NUMBER_OF_OUT_APP % 3 == 1) {
					marketingCommon.showRatingDialog(true);
				} else {
					tryShowSuggest10MinuteDialog();
				}
			}
		}
		
		private void tryShowSuggest10MinuteDialog() {
			// Stop counting time
			finishTime = System.currentTimeMillis();
			// Elapsed time since onCreate under TEN_MINUTE_MILLIS shows the suggestion dialog.
			// Otherwise the popup, reading and point timers set up in onCreate are stopped and the
			// activity finishes.
			if ((finishTime - startTime) < MarketingCommon.TEN_MINUTE_MILLIS) {
				marketingCommon.showSuggest10MinuteDialog();
			} else {
				AdsPopupCommon.onDestroyShowPopupAds();
				MarketingCommon.onDestroyReading10Minutes();
				MarketingCommon.onDestroyUpdatePoint();
				finish();
			}
		}
		
		@Override
		public void handleMessage(Message msg) {
			// FINISH and FAILURE both dismiss the dialog and run onFinish, so the exit flow goes
			// on even when the upload fails.
			switch (msg.what) {
			case FINISH:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				onFinish();
				break;
			case FAILURE:
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				onFinish();
				Log.d("network", "Internet connection failed!");
				break;
			}
		}
	};
    
    /**
	 * Update point on server when the user presses the back button
	 */
	public void showUpdatePointXML() {

		// Showing progress dialog
		String message = "Please wait ...";
		// Kept in the field so hFinish can dismiss it once the upload thread posts its result.
		pd = ProgressDialog.show(this, "", message, true);

		Thread PaserThread = new Thread() {
			@Override
			public void run() {
				try {
					String mUrl = "http://point.reading-rewards.example/V2/PointService.asmx/UpdatePoint?";
					
					mUrl += "idService=" + MarketingCommon.ID_SERVICE;
					mUrl += "&uuid=" + new DeviceUtils(HomeActivity.this).getUUID();
					mUrl += "&point1=" + MarketingCommon.REMAIN_POINT;
					Log.d("url", mUrl);
					
					InputStream inputStream = getUrl(mUrl).openStream();
					// Parsing XML input stream
					Reader reader = new InputStreamReader(inputStream, "UTF-8");
					InputSource inputSource = new InputSource(reader);
					inputSource.setEncoding("UTF-8");
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser saxParser = spf.newSAXParser();
					CommonParser myXMLHandler = new CommonParser();
					saxParser.parse(inputSource, myXMLHandler);
					reader.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// Only an IOException is reported as FAILURE; other errors are logged and fall
					// through to FINISH, and hFinish treats both alike.
					hFinish.sendEmptyMessage(FAILURE);
					return;
				}
				hFinish.sendEmptyMessage(FINISH);
				try {
					this.finalize();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		};
		PaserThread.start();
	}
}
