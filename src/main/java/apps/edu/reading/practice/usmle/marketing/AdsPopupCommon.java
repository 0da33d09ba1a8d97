/*
 * Fetches a paged list of pop-up ads from a remote XML service, records impressions and clicks
 * both remotely and in the local AdsPopupDB, and shows the current ad as a text dialog or through
 * AdsPopupImageActivity. Nearly all state is static and shared: the accumulated list, the cursor
 * CUR_INDEX, the current ad mAdsPopupObj, the paging window FROM/TO and the fallback stage
 * getAllAds. activityHome must be assigned before getCommon resets that state; doRequestAds then
 * chains RequestAds and LoadAdsMedia, page after page, until a page comes back empty. A repeating
 * alarm advances COUNT_SECONDS, which gates interstitial ads, and refetches ads after a long stay
 * in the background.
 */
package apps.edu.reading.practice.usmle.marketing;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import apps.edu.reading.practice.usmle.common.Values;
import apps.edu.reading.practice.usmle.main.HomeActivity;
import apps.edu.reading.practice.usmle.utils.CommonUtils;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class AdsPopupCommon {
	String TAG = "popupads";
	public static String PACKAGE_NAME = "apps.edu.reading.practice.usmle";
	public static String ALERT_TITLE = "Notice";
	public static String LANGUAGE = "";
	public static final String APP_ID = "10271";
	public static final String PLATFORM_ID = "2";
	public static final String STORE_ID = "1";
	public static final String CATEGORY_ID = "3";
	/**
	 * Accumulates every page fetched since the last reset; CUR_INDEX points into it. getCommon and
	 * switchUrl replace it with a new list rather than clearing it.
	 */
	public static List<AdsPopupObject> ListAdsPopupObj = new ArrayList<AdsPopupObject>();
	/**
	 * Holds only the latest page; a non-empty page is what keeps the RequestAds/LoadAdsMedia chain
	 * going.
	 */
	public static List<AdsPopupObject> tempListAdsPopupObj = new ArrayList<AdsPopupObject>();
	public static int CUR_INDEX = 0; // current index in ListAdsPopupObj
	public static AdsPopupObject mAdsPopupObj;
	/**
	 * Set by RequestAds from the service reply, or after any request error; while true,
	 * doRequestAds starts no request until getCommon or switchUrl clears it.
	 */
	public static boolean isAppDisable = false;
	public static boolean isBackFromTestResult = false;
	public static boolean isBackFromProgressChart = false;
	/**
	 * When true, closing a text pop-up, or showPopupAds with an empty isMedia, calls
	 * MarketingCommon.onDestroy and finishes activityHome.
	 */
	public static boolean isExitFromHomeActivity = false;

	private static InterstitialAd interstitialAd;
	
	private Activity activity;

	/**
	 * Clears only the three navigation flags; ad list, cursor and paging are left as they are.
	 */
	public static void initEducationReading() {
		
		isBackFromTestResult = false;
		isBackFromProgressChart = false;
		isExitFromHomeActivity = false;		
		
	}

	public AdsPopupCommon(Activity ac) {
		activity = ac;
	}
	
	public static AdsPopupCommon adsPopupCommon;
	public static ApplicationSessionActivity activityHome;

	/**
	 * The two templates differ only by the categoryID parameter; RequestAds fills the %d slots
	 * with FROM and TO, so the first request asks for from=0&to=10.
	 */
	public static String RequestAdsUrlStandard = "http://popupads.example/adspopup.asmx/RequestAds?from=%d&to=%d&platformID=2&storeID=1&categoryID=3&idapp=10271";
	public static String RequestAdsUrlAll = "http://popupads.example/adspopup.asmx/RequestAds?from=%d&to=%d&platformID=2&storeID=1&idapp=10271";
	public static int STEP = 10;
	public static int FROM = 0;
	public static int TO = STEP;
	/**
	 * Fallback stage: 0 uses the category-filtered URL, 1 the all-categories URL, and 2 means both
	 * were exhausted; getNextAdsPopupObj moves through these stages.
	 */
	public static int getAllAds = 0;
	public static String RequestAdsUrl = ""; 
	public static String InsertImpressionUrl = "http://popupads.example/adspopup.asmx/InsertImpression?idapp=10271&idads=";
	public static String UpdateClickUrl = "http://popupads.example/adspopup.asmx/UpdateClick?idapp=10271&idads=";
	/**
	 * Set once LoadAdsMedia starts a download, so pages after the first trigger no more downloads
	 * until getCommon clears it.
	 */
	public static boolean isFirstDownloadImage = false;
	
	/**
	 * Resets all request state and stores status as the fallback stage, always with the
	 * category-filtered URL. It reads activityHome and makes a new static adsPopupCommon bound to
	 * it, so activityHome must be assigned first.
	 */
	public void getCommon(int status) {
		isAppDisable = false;
		adsPopupCommon = new AdsPopupCommon(activityHome);
		ALERT_TITLE = "Notice";

		PACKAGE_NAME = activityHome.getApplicationContext().getPackageName();
		LANGUAGE = Locale.getDefault().getLanguage();
		Log.d("Reading Practice", "language: " + LANGUAGE);

		FROM = 0;
		TO = STEP;
		CUR_INDEX = 0;
		mAdsPopupObj = new AdsPopupObject();
		ListAdsPopupObj = new ArrayList<AdsPopupObject>();
		tempListAdsPopupObj = new ArrayList<AdsPopupObject>();
		getAllAds = status;
		RequestAdsUrl = RequestAdsUrlStandard;
		isFirstDownloadImage = false;
	}

	/**
	 * Same reset of cursor, paging and lists as getCommon, but moves to stage 1 and the
	 * all-categories URL; language, package name and the download flag stay unchanged.
	 */
	public void switchUrl() {
		FROM = 0;
		TO = STEP;
		CUR_INDEX = 0;
		mAdsPopupObj = new AdsPopupObject();
		ListAdsPopupObj = new ArrayList<AdsPopupObject>();
		tempListAdsPopupObj = new ArrayList<AdsPopupObject>();
		getAllAds = 1;
		RequestAdsUrl = RequestAdsUrlAll;
	}

	/**
	 * The analytics event is logged on every call; the network request starts only while the
	 * service has not disabled ads.
	 */
	public void doRequestAds() {
		HashMap<String, String> eventPopupAd = new HashMap<String, String>();
		eventPopupAd.put("Store", Values.STORE_NAME);
		eventPopupAd.put("AppName", Values.APP_NAME);
		FlurryAgent.onEvent("RequestPopUpAds", eventPopupAd);
		if (isAppDisable == false)
			new RequestAds().execute("");
	}

	public void doInsertImpression() {
		new InsertImpression().execute("");
	}

	public void doUpdateClick() {
		new UpdateClick().execute("");
	}

	public void doLoadAdsMedia() {
		new LoadAdsMedia().execute("");
	}

	/**
	 * Looks for external storage + APP_PATH + "/AdsPopup/" + adsId + "/" + file name, where the
	 * file name is the text after the last slash of mediaURL, e.g. ".../img/ad1.png" gives
	 * "ad1.png". A mediaURL of ten characters or fewer falls back to the fixed name.
	 */
	private boolean isImageExist() {
		boolean result;
		String path = Environment.getExternalStorageDirectory().toString()
				+ Values.APP_PATH + "/AdsPopup/" + mAdsPopupObj.adsId;
		String fileName = "abcxyz123.png"; // only for default
		if (mAdsPopupObj.mediaURL.length() > 10) {
			fileName = mAdsPopupObj.mediaURL.substring(mAdsPopupObj.mediaURL
					.lastIndexOf("/") + 1);
		}

		File imgFile = new File(path + "/" + fileName);
		if (imgFile.exists()) {
			Log.d("Reading Practice", "Exist: " + path + "/" + fileName);
			result = true;
		} else {
			Log.d("Reading Practice", "Not Exist: " + path + "/" + fileName);
			result = false;
		}
		return result;
	}

	/**
	 * A "True" ad shows as an image only when its file is already on storage, otherwise as text.
	 * An empty isMedia shows nothing and only closes the home activity when exiting; any other
	 * value does nothing.
	 */
	public void showPopupAds() {
		// isMedia = "True" / "False" / ""
		if ("True".equalsIgnoreCase(mAdsPopupObj.isMedia)) {
			if (isImageExist()) {
				showPopupAdsImage();
			} else {
				showPopupAdsText();
			}
		} else if ("False".equalsIgnoreCase(mAdsPopupObj.isMedia)) {
			showPopupAdsText();
		} else if ("".equalsIgnoreCase(mAdsPopupObj.isMedia)
				&& isExitFromHomeActivity) {
			Log.d("popupads", "onDestroy()/finish()");
			MarketingCommon.onDestroy();
			activityHome.finish();
		}
	}

	public void showPopupAdsText() {
		HashMap<String, String> eventPopupAd = new HashMap<String, String>();
		eventPopupAd.put("Store", Values.STORE_NAME);
		eventPopupAd.put("AppName", Values.APP_NAME);
		FlurryAgent.onEvent("ShowPopUpAds", eventPopupAd);
			// Resetting the counter makes tryShowInterstitialAd wait a full interval of alarm
			// ticks after this pop-up.
			COUNT_SECONDS = 0;
		// try to download next image
		tryDownloadNextImage();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(mAdsPopupObj.adsName);
		// set text by language
		String msg = mAdsPopupObj.listAdsPopupPromotionTextObject.get(0).text;
		
		// multi-language
		for (int i = 0; i < mAdsPopupObj.listAdsPopupPromotionTextObject.size(); i++) {
			// Compares the first two letters of each code with the device language, e.g. "en-US"
			// matches LANGUAGE "en"; the first match wins, and codes shorter than two letters are
			// skipped.
			if (mAdsPopupObj.listAdsPopupPromotionTextObject.get(i).languageCode.length() >= 2 
					&& LANGUAGE.equalsIgnoreCase(mAdsPopupObj.listAdsPopupPromotionTextObject.get(i)
						.languageCode.substring(0, 2))) {
				msg = mAdsPopupObj.listAdsPopupPromotionTextObject.get(i).text;
				break;
			}				
		}
	
		Log.d("Reading Practice", LANGUAGE + ":" + msg);
		builder.setMessage(msg);
		// Not cancelable, so the dialog closes only through a button and both button paths run the
		// exit handling.
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {			
				HashMap<String, String> eventPopupAd = new HashMap<String, String>();
				eventPopupAd.put("Store", Values.STORE_NAME);
				eventPopupAd.put("AppName", Values.APP_NAME);
				FlurryAgent.onEvent("ClickPopUpAds", eventPopupAd);
				try {					
					// The click is reported before the ad URL opens; if no app can open it, the
					// exception is caught and the exit handling below still runs.
					doUpdateClick();
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(mAdsPopupObj.adsURL)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				
				if (isExitFromHomeActivity) {
					Log.d("popupads", "onDestroy()/finish()");
					MarketingCommon.onDestroy();
					activityHome.finish();
				}
			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				if (isExitFromHomeActivity) {
					Log.d("popupads", "onDestroy()/finish()");
					MarketingCommon.onDestroy();
					activityHome.finish();
				}
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();

		// The impression task reads mAdsPopupObj when it runs, so the current ad must not change
		// before it finishes.
		doInsertImpression();

		final Button btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		final Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

		// Cancel stays hidden for one second and is then shown by the timer, so early on only OK
		// can close the dialog.
		btnNegative.setVisibility(View.GONE);
		
		CountDownTimer ctd = new CountDownTimer(1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// tick
			}

			@Override
			public void onFinish() {
				btnNegative.setVisibility(View.VISIBLE);
			}
		}.start();
	}

	public void showPopupAdsImage() {
		HashMap<String, String> eventPopupAd = new HashMap<String, String>();
		eventPopupAd.put("Store", Values.STORE_NAME);
		eventPopupAd.put("AppName", Values.APP_NAME);
		FlurryAgent.onEvent("ShowPopUpAds", eventPopupAd);
		COUNT_SECONDS = 0;
		// try to download next image
		tryDownloadNextImage();
		
		// No extras are passed; the activity is only started.
		Intent i = new Intent(activity, AdsPopupImageActivity.class);
		activity.startActivity(i);
	}

	// checks whether mAdsPopupObj.adsId exists in the database
	public boolean isAdsExistOnDB() {
		boolean result;

		AdsPopupDB db = new AdsPopupDB(activity);
		db.open();
		result = db.isExist(mAdsPopupObj.adsId);
		db.close();

		return result;
	}

	/**
	 * Opens the database, asks whether the current ad is marked clicked, and closes it again.
	 */
	public boolean isAdsClicked() {
		boolean result;

		AdsPopupDB db = new AdsPopupDB(activity);
		db.open();
		result = db.isAdsClicked(mAdsPopupObj.adsId);
		db.close();

		return result;
	}

	/**
	 * Searches forward from CUR_INDEX for the first ad not yet stored in the database. Example:
	 * size 3, CUR_INDEX 0, ad 1 stored, ad 2 not, gives CUR_INDEX 2. Each candidate is assigned to
	 * mAdsPopupObj while checking, so a failed search leaves it on the last ad checked.
	 */
	public void getNextAdsPopupObj() {
		int hold = CUR_INDEX;
		
		for (int i = CUR_INDEX + 1; i < ListAdsPopupObj.size(); i++) {
			mAdsPopupObj = ListAdsPopupObj.get(i);
			if (isAdsExistOnDB() == false) {
				CUR_INDEX = i;
				break;
			}
		}
		
		// An unchanged cursor means no unseen ad was found, so the next fallback stage runs: stage
		// 0 refetches with the all-categories URL, and stage 1 resets to stage 2 and refetches.
		if (CUR_INDEX == hold) {
			if (getAllAds == 0) {
				switchUrl();
				doRequestAds();
			} else if (getAllAds == 1) {
				getCommon(2);
				doRequestAds();
			} else {
				// In the last stage the two database calls run in this order, and then the cursor
				// returns to the first ad, if there is one.
				AdsPopupDB db = new AdsPopupDB(activityHome);
				db.open();
				db.deleteAdsNotClicked();
				db.convertToAdsNotClicked();
				db.close();
				
				CUR_INDEX = 0;
				if (ListAdsPopupObj.size() > 0)
					mAdsPopupObj = ListAdsPopupObj.get(0);
			}			
		}
	}

	/**
	 * Same forward search as getNextAdsPopupObj, but with no refetch or database reset; when
	 * nothing is found CUR_INDEX stays put.
	 */
	public void getNextAdsPopupObjBeforeExit() {
		for (int i = CUR_INDEX + 1; i < ListAdsPopupObj.size(); i++) {
			mAdsPopupObj = ListAdsPopupObj.get(i);
			if (isAdsExistOnDB() == false) {
				CUR_INDEX = i;
				break;
			}
		}
	}

	public boolean isAdsExistOnDB(String id) {
		boolean result;

		AdsPopupDB db = new AdsPopupDB(activity);
		db.open();
		result = db.isExist(id);
		db.close();

		return result;
	}

	/**
	 * Starts at most one download: the first ad after the cursor whose isMedia is exactly "True"
	 * (case-sensitive here) and whose id is not yet stored.
	 */
	public void tryDownloadNextImage() {
		// download the image of the next ad not yet in the database
		for (int i = CUR_INDEX + 1; i < ListAdsPopupObj.size(); i++) {
			AdsPopupObject obj = ListAdsPopupObj.get(i);
			if ("True".equals(obj.isMedia)
					&& isAdsExistOnDB(obj.adsId) == false) {
				new AdsPopupDownloadImage(obj.mediaURL, obj.adsId)
						.execute("");
				break;
			}
		}
	}
	
	/**
	 * Returns null for a malformed URL; the callers' openStream then throws, and their catch
	 * blocks handle it.
	 */
	private URL getUrl(String surl) {
		URL temp = null;
		try {
			temp = new URL(surl);
		} catch (MalformedURLException e) {
		}

		return temp;
	}

	// Parsers
	private class RequestAds extends AsyncTask<String, String, String> {
		/**
		 * Fetches only when CommonUtils reports the device online; offline, neither list changes.
		 */
		protected String doInBackground(String... strings) {
			CommonUtils utils = new CommonUtils(activity);
			boolean beContinue = utils.isOnline();
			try {
				if (beContinue == true) {
					String myFormatUrl = String.format(RequestAdsUrl, FROM, TO);
					Log.d("Reading Practice", "Url: " + myFormatUrl);
					URL url = getUrl(myFormatUrl);
					InputStream inputStream = url.openStream();
					Reader reader = new InputStreamReader(inputStream, "UTF-8");
					InputSource is = new InputSource(reader);
					is.setEncoding("UTF-8");
					/* Get a SAXParser from the SAXParserFactory. */
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					AdsPopupRequestParser adsPopupRequestParser = new AdsPopupRequestParser();
					sp.parse(is, adsPopupRequestParser);
					reader.close();
					// A "disable" message stops later requests; the catch below does the same, so
					// one network or parse error also stops paging until state is reset.
					if (adsPopupRequestParser.message.equalsIgnoreCase("disable")) {
						isAppDisable = true;
					} else {
						isAppDisable = false;
					}
					Log.d(TAG, "isAppDisable=" + isAppDisable);
					// The new page is appended to the accumulated list, and tempListAdsPopupObj
					// keeps the page alone for onPostExecute.
					tempListAdsPopupObj = adsPopupRequestParser.ListAdsPopupObj;
					ListAdsPopupObj.addAll(tempListAdsPopupObj);
					Log.d("Reading Practice", "Request Ads: "
							+ adsPopupRequestParser.ListAdsPopupObj.size() + "/"
							+ ListAdsPopupObj.size());
				}
			} catch (Exception e) {
				isAppDisable = true;
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * A non-empty page starts LoadAdsMedia, which requests the next page, and sets the current
		 * ad from CUR_INDEX; after the first page CUR_INDEX 0 selects the first ad. An empty page
		 * ends the chain.
		 */
		protected void onPostExecute(String result) {
			// check number of ListAdsPopupObj variable
			if (tempListAdsPopupObj.size() > 0) {
				doLoadAdsMedia();
				mAdsPopupObj = ListAdsPopupObj.get(CUR_INDEX);
			}
		}
		
	}

	/**
	 * Appends the current adsId to the impression URL. Success needs the parsed message to equal
	 * "Insert successful!" exactly; then onPostExecute stores id, name and system time, so
	 * isAdsExistOnDB later skips this ad.
	 */
	private class InsertImpression extends AsyncTask<String, String, String> {
		String message = "Insert successful!";
		boolean beDone = false;

		protected String doInBackground(String... strings) {
			try {
				String myFormatUrl = InsertImpressionUrl + mAdsPopupObj.adsId;
				Log.d("Reading Practice", "Url: " + myFormatUrl);
				URL url = getUrl(myFormatUrl);
				InputStream inputStream = url.openStream();
				// Encoding UTF-8
				Reader reader = new InputStreamReader(inputStream, "UTF-8");
				InputSource is = new InputSource(reader);
				is.setEncoding("UTF-8");
				/* Get a SAXParser from the SAXParserFactory. */
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				AdsPopupCommonParser adsPopupCommonParser = new AdsPopupCommonParser();
				sp.parse(is, adsPopupCommonParser);
				reader.close();
				if (message.equals(adsPopupCommonParser.message)) {
					beDone = true;
				} else {
					beDone = false;
				}
				Log.d("Reading Practice", "Insert Impression: "
						+ adsPopupCommonParser.message);
			} catch (Exception e) {
				beDone = false;
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
			// on successful insertion, store adsId in the AdsPopup database
			if (beDone == true) {
				AdsPopupDB mDB = new AdsPopupDB(activity);
				mDB.open();
				mDB.insertAds(mAdsPopupObj.adsId, 
						mAdsPopupObj.adsName, CommonUtils.getSysDateTime());
				mDB.close();
			}
		}
	}

	/**
	 * Same request pattern as InsertImpression, with the same expected message; on success the
	 * current ad is marked clicked in the database.
	 */
	private class UpdateClick extends AsyncTask<String, String, String> {
		String message = "Insert successful!";
		boolean beDone = false;

		protected String doInBackground(String... strings) {
			try {
				String myFormatUrl = UpdateClickUrl + mAdsPopupObj.adsId;
				Log.d("Reading Practice", "Url: " + myFormatUrl);
				URL url = getUrl(myFormatUrl);
				InputStream inputStream = url.openStream();
				// Encoding UTF-8
				Reader reader = new InputStreamReader(inputStream, "UTF-8");
				InputSource is = new InputSource(reader);
				is.setEncoding("UTF-8");
				/* Get a SAXParser from the SAXParserFactory. */
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				AdsPopupCommonParser adsPopupCommonParser = new AdsPopupCommonParser();
				sp.parse(is, adsPopupCommonParser);
				reader.close();
				if (message.equals(adsPopupCommonParser.message)) {
					beDone = true;
				} else {
					beDone = false;
				}
				Log.d("Reading Practice", "Update Click: "
						+ adsPopupCommonParser.message);
			} catch (Exception e) {
				beDone = false;
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
			if (beDone == true) {
				// update Click into Database
				AdsPopupDB mDB = new AdsPopupDB(activity);
				mDB.open();
				mDB.updateAdsClicked(mAdsPopupObj.adsId);
				mDB.close();
			}
		}		
		
	}

	/**
	 * The background step starts at most one image download, from the newest page only, until
	 * isFirstDownloadImage is set. onPostExecute then moves the window by STEP, e.g. 0–10 to
	 * 10–20, and requests the next page.
	 */
	private class LoadAdsMedia extends AsyncTask<String, String, String> {
		protected String doInBackground(String... strings) {
			if (isFirstDownloadImage == false) {
				for (int i = 0; i < tempListAdsPopupObj.size(); i++) {
					AdsPopupObject obj = tempListAdsPopupObj.get(i);
					if ("True".equals(obj.isMedia)
							&& isAdsExistOnDB(obj.adsId) == false) {
						isFirstDownloadImage = true;
						new AdsPopupDownloadImage(obj.mediaURL, obj.adsId)
								.execute("");
						return null;
					}
				}
			}
			return null;
		}

		protected void onPostExecute(String result) {
			if (tempListAdsPopupObj.size() > 0) {
				FROM += STEP;
				TO += STEP;
				doRequestAds();
			}
		}
	}
	
	// SetupShowPopupAds
	
	public static AlarmManager alarmManagerShowPopupAds;
	public static BroadcastReceiver broadcastReceiverShowPopupAds;
	public static PendingIntent pendingIntentShowPopupAds;
	/**
	 * COUNT_SECONDS starts at this value, so the first alarm tick (120 + 5 = 125) already passes
	 * the check in tryShowInterstitialAd.
	 */
	public static final long SHOW_POPUP_ADS_SECONDS = 120;
	public static final long REPEAT_COUNT_MILLIS = 5000;
	public static long COUNT_SECONDS = SHOW_POPUP_ADS_SECONDS;
	public static long COUNT_SECONDS_INACTIVE_MODE = 0;
	
	public static HomeActivity interstitialAdActivity;
	
	/**
	 * Registers a receiver on activityHome and a repeating RTC_WAKEUP alarm that fires every 5000
	 * ms, starting 10 s from now. Both use an action built from PACKAGE_NAME at this moment. Each
	 * tick adds 5 s to COUNT_SECONDS, capped at 3600. onDestroyShowPopupAds must be called to undo
	 * both.
	 */
	public static void setupShowPopupAds() {
		// Set when time begins countup
		
		broadcastReceiverShowPopupAds = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				COUNT_SECONDS += REPEAT_COUNT_MILLIS/1000;
				// The cap stops the counter growing without bound while no ad resets it.
				if (COUNT_SECONDS > 60 * 60)
					COUNT_SECONDS = 60 * 60;
				
				if (MarketingCommon.isAppOnForeGround == false) {
					COUNT_SECONDS_INACTIVE_MODE += REPEAT_COUNT_MILLIS/1000;
					// Counts only background time; the 721st consecutive background tick (3605 s)
					// exceeds an hour, restarts the counter and refetches ads from stage 0.
					if (COUNT_SECONDS_INACTIVE_MODE > 60 * 60) {
						COUNT_SECONDS_INACTIVE_MODE = 0;
						// Uses the static adsPopupCommon, so getCommon must have run before the
						// alarm fires.
						adsPopupCommon.getCommon(0);
						adsPopupCommon.doRequestAds();
					}
				} else {		
					COUNT_SECONDS_INACTIVE_MODE = 0;
				}
			}
		};
		
		activityHome.registerReceiver(broadcastReceiverShowPopupAds, 
			new IntentFilter(PACKAGE_NAME + ".show_popup_ads_intent"));
		pendingIntentShowPopupAds = PendingIntent.getBroadcast(activityHome, 0, 
				new Intent(PACKAGE_NAME + ".show_popup_ads_intent"), 0);
		alarmManagerShowPopupAds = (AlarmManager)activityHome.getSystemService(Context.ALARM_SERVICE);
		alarmManagerShowPopupAds.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis()+1000*10, /* 10 seconds */
				REPEAT_COUNT_MILLIS, pendingIntentShowPopupAds);
		
	}

	/**
	 * Cancels the alarm and unregisters the receiver, then drops the references. It must follow
	 * setupShowPopupAds, since these fields are null before that.
	 */
	public static void onDestroyShowPopupAds() {
		alarmManagerShowPopupAds.cancel(pendingIntentShowPopupAds);
		activityHome.unregisterReceiver(broadcastReceiverShowPopupAds);
		pendingIntentShowPopupAds = null;
		alarmManagerShowPopupAds = null;
		broadcastReceiverShowPopupAds = null;
	}
	
	/**
	 * Builds a new interstitial bound to interstitialAdActivity on every call; the request marks
	 * the emulator as a test device.
	 */
	public static void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(interstitialAdActivity);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR).build();
		interstitialAd.loadAd(adRequest);
	}	
	
	/**
	 * Shows only after more than SHOW_POPUP_ADS_SECONDS counted seconds. A loaded ad resets the
	 * counter, is shown, and a new one loads after a 10 s timer; otherwise a load starts now.
	 * interstitialAd is used without a null check, so loadInterstitialAd must run first.
	 */
	public static void tryShowInterstitialAd() {
		Log.d("popupads", "COUNT_SECONDS=" + COUNT_SECONDS);
		if (COUNT_SECONDS > SHOW_POPUP_ADS_SECONDS) {
			if (interstitialAd.isLoaded()) {
				COUNT_SECONDS = 0;
				interstitialAd.show();
				CountDownTimer ctd = new CountDownTimer(1000 * 10, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {} 

					// reload interstitial ad
					@Override
					public void onFinish() {
						loadInterstitialAd();
					}
				}.start();		
			} else {
				// reload interstitial ad
				loadInterstitialAd();
			}
		}
	}
	
	/**
	 * Ignores COUNT_SECONDS and neither resets it nor loads a replacement ad.
	 */
	public static void showIfReady() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

}
