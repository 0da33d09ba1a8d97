/*
 * Keeps the app's point balance and usage counters in static fields backed by the default
 * SharedPreferences, with every key prefixed by the package name, and shows the dialogs and toasts
 * that grant or explain points. getCommon loads this state at launch through an instance bound to
 * an Activity, while the static save and bonus methods write through activityMain, so that field
 * must be set before any of them runs. Points come from rating, the more-apps dialog, ad clicks,
 * good test scores and a repeating ten-minute alarm. Alarm broadcasts carry a random per-process
 * token, and each receiver drops any intent without it. Each setup method has a matching onDestroy
 * method that cancels its alarm and unregisters its receiver.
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
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import apps.edu.reading.practice.usmle.common.Debug;
import apps.edu.reading.practice.usmle.common.Values;

import com.flurry.android.FlurryAgent;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;

public class MarketingCommon
{
	/**
	 * Context for getCommon, saveRating and the instance dialogs; the static methods use
	 * activityMain instead.
	 */
	private Activity activity;

	/**
	 * 600,000 ms, the repeat interval of the ten-minute alarm.
	 */
	public static final long TEN_MINUTE_MILLIS  	 = 10*60*1000;
	/**
	 * 86,400,000 ms, the length of the share window checked in shareStatus.
	 */
	public static final long ONE_DAY_MILIS       	 = 24*3600*1000;
	public static final long TIME_CANCELABLE_POPUP_DIALOG = 5*1000; // if popup dialog's appear, it will be showed at least TIME_CANCELABLE_POPUP_DIALOG  
	/**
	 * Milliseconds before showFirstUseAppDialog dismisses itself.
	 */
	public static final int FIRST_USE_DIALOG_APPEAR_TIME = 5000; 
	public static final int RATING_FREE_POINTS           = 1000;
	public static final int SHARE_SOCIAL_NETWORK_FREE_POINTS = 500;
	/**
	 * Points added on each ten-minute alarm tick that passes the screen and foreground checks.
	 */
	public static final int AT_LEAST_10_MINUTES_FREE_POINT   = 15; 
	public static final int CLICK_BANNER_FREE_POINTS     = 200;
	public static final int FIRST_USE_FREE_POINTS        = 5000;

	// for update point when app on forceground,each 1 minute , updatepoint task will be invoked
	public static long UPDATE_POINT_MINUTE_MILLIS = 1*60*1000; // 1 minutes 


	/**
	 * Holds the most recent good-test bonus; each passing call to doGoodMultipleChoicesTest or
	 * doGoodTrueFalseTest overwrites it.
	 */
	public static int GOOD_MULTIPLE_CHOICES_TEST = 0;
	public static int GOOD_TRUE_FALSE_TEST = 0;

	public static final String ID_SERVICE    = "1127";
	public static String ALERT_TITLE         = "Bonus!";
	/**
	 * Overwritten by getCommon with the real package name, which then prefixes every preference
	 * key and intent action and restricts internal broadcasts to this package.
	 */
	public static String PACKAGE_NAME        = "apps.edu.reading.practice.usmle";
	/**
	 * Stays empty until getCommon builds an HTML anchor to the store page for PACKAGE_NAME.
	 */
	public static String DOWNLOAD_APP_LINK   = "";
	public static final String PROMOTION_TEXT_FB = "A helpful app! A lot of USMLE tests to practice. Recommendation for U.";
	public static final String PROMOTION_TEXT_TW = "I really like this app! A helpful app with a lot of USMLE tests to practice.";
	public static final String[] GOAL_MAIL_FEEDBACK  = new String[] { "feedback@mail.example" };

	/**
	 * These flags are loaded from preferences or derived in getCommon, except isAppOnForeGround,
	 * which the ten-minute receiver reads.
	 */
	public static boolean isFirstTime            = false;
	public static boolean isSecondTime           = false;
	public static boolean isAdsRemoved           = false;
	public static boolean isRated                = false;
	/**
	 * Set by getCommon so that the first ten-minute alarm tick after launch grants nothing.
	 */
	public static boolean isStartApp             = false;
	public static boolean isAppOnForeGround      = false;
	public static boolean isFirstTest            = true;

	public static long timeAtStart = 0;
	/**
	 * In-memory balance; saveRemainPoints copies it to the ".points" key after every change made
	 * in this class.
	 */
	public static int REMAIN_POINT = 0;
	/**
	 * Mirrors the ".count_share" key; saveShare writes it, and resetCountShare zeroes both copies.
	 */
	public static int NUMBER_OF_SHARE = 0; 
	public static int NUMBER_OF_OUT_APP = 0;
	public static int NUMBER_OF_IN_APP  = 0;
	public static final String STORE_LINK = "http://play.google.com/store/apps/details?id=";
	public static final String STORE_RATE_LINK = "market://details?id=";


	/**
	 * Supplies the context for the static preference writes, the receivers and the alarms; it must
	 * be non-null before any static method here runs.
	 */
	public static ApplicationSessionActivity activityMain;
	public static BroadcastReceiver broadcastReceiver10Minutes;
	public static 	PendingIntent pendingIntent10Minutes;
	public static 	AlarmManager  alarmManager10Minutes;

	public static BroadcastReceiver broadcastReceiverRemoveAds;
	public static 	PendingIntent pendingIntentRemoveAds;
	public static 	AlarmManager  alarmManagerRemoveAds;

	public static BroadcastReceiver broadcastReceiverUpdatePoint;
	public static 	PendingIntent pendingIntentUpdatePoint;
	public static 	AlarmManager  alarmManagerUpdatePoint;

	private static final String EXTRA_BROADCAST_TOKEN = "broadcast_token";
	/**
	 * 130 random bits rendered in base 32, created once when the class loads and so constant for
	 * the life of the process.
	 */
	private static final String BROADCAST_TOKEN = new BigInteger(130, new SecureRandom()).toString(32);

	private static final String POPUP_TITLE  = "Pop up ads";
	public static boolean isShowedPopup      = false;
	public static long timeAtPopupDialogShow = 0;

	public MarketingCommon(Activity activity)
	{
		this.activity = activity;

	}

	/**
	 * Builds each alarm intent: the package restriction keeps it inside this app, and the token
	 * lets the receivers recognise it as one built here.
	 */
	private static Intent newInternalIntent(String action)
	{
		Intent intent = new Intent(action);
		intent.setPackage(PACKAGE_NAME);
		intent.putExtra(EXTRA_BROADCAST_TOKEN, BROADCAST_TOKEN);
		return intent;
	}

	/**
	 * Accepts an intent only if it carries the exact token of this process; a null intent or a
	 * missing extra fails.
	 */
	private static boolean isInternalBroadcast(Intent intent)
	{
		return intent != null && BROADCAST_TOKEN.equals(intent.getStringExtra(EXTRA_BROADCAST_TOKEN));
	}

	/**
	 * Must run once per launch after activityMain is set, because saveNumberOfInApp below writes
	 * through activityMain.
	 */
	public void getCommon()
	{
		isStartApp  = true;
		PACKAGE_NAME = activity.getApplicationContext().getPackageName();
		DOWNLOAD_APP_LINK =  "<a href= \"http://play.google.com/store/apps/details?id="+PACKAGE_NAME+"\">"+"http://play.google.com/store/apps/details?id="+PACKAGE_NAME+ "</a>";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Defaults apply on a fresh install: first time true, not rated, first test true, one
		// exit, no entries and no shares.
		isFirstTime = prefs.getBoolean(PACKAGE_NAME + ".firsttime",true);
		isRated = prefs.getBoolean(PACKAGE_NAME + ".rating",false);
		isFirstTest =  prefs.getBoolean(PACKAGE_NAME + ".is_first_test",true);
		NUMBER_OF_OUT_APP = prefs.getInt(PACKAGE_NAME + ".number_of_out",1);
		NUMBER_OF_IN_APP = prefs.getInt(PACKAGE_NAME + ".number_of_in",0);
		NUMBER_OF_SHARE = prefs.getInt(PACKAGE_NAME + ".count_share",0);


		// Counts this launch and stores it at once, so a fresh install records 1.
		NUMBER_OF_IN_APP++;
		saveNumberOfInApp();

		isShowedPopup = false;

		// First launch: the balance starts at 0 and the stored flag is cleared, so every later
		// launch takes the else branch.
		if (this.isFirstTime){
			REMAIN_POINT = 0;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(PACKAGE_NAME + ".firsttime",false);
			editor.commit();
			this.isSecondTime = false;
		}else{
			REMAIN_POINT  = prefs.getInt(PACKAGE_NAME + ".points",0);

			// The ".secondtime" key defaults to true and is cleared the first time it is read, so
			// isSecondTime is true only on the second launch.
			this.isSecondTime = prefs.getBoolean(PACKAGE_NAME + ".secondtime",true);
			if (this.isSecondTime) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(PACKAGE_NAME + ".secondtime",false);
				editor.commit();
			}
		}
	}

	/**
	 * Reads the clock itself and stores it; the static timeAtStart field is not written here.
	 */
	public static void saveTimeAtStart()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityMain);
		SharedPreferences.Editor editor = prefs.edit();

		// Writes the current time, which starts the one-day share window.
		long timeAtStart = System.currentTimeMillis();
		editor.putLong(PACKAGE_NAME + ".time_at_start", timeAtStart);
		editor.commit();
	}

	public static void saveFirstTestStatus()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityMain);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PACKAGE_NAME + ".is_first_test", isFirstTest);
		editor.commit();
	}

	public static void saveNumberOfOutApp()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityMain);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(PACKAGE_NAME + ".number_of_out", NUMBER_OF_OUT_APP);
		editor.commit();
	}

	public static void saveNumberOfInApp()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityMain);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(PACKAGE_NAME + ".number_of_in", NUMBER_OF_IN_APP);
		editor.commit();
	}
	// check for free 500 point
	public static boolean shareStatus()
	{
		// Allows a share either when a day has passed since the stored window start, which also
		// resets the count and opens a new window, or while fewer than three shares are stored in
		// the current window.
		boolean result = false;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityMain);
		// The in-memory count is used only when nothing has been stored yet.
		int count = prefs.getInt(PACKAGE_NAME + ".count_share",NUMBER_OF_SHARE);
		// The default of 0 means a device that never stored a window start passes the one-day test
		// on its first call.
		long time_start = prefs.getLong(PACKAGE_NAME + ".time_at_start", 0);
		long time_now = System.currentTimeMillis();

		// Once a day has passed since the stored start time, this call resets the share count and
		// starts a new window, in which this share is allowed.
		if(time_now - time_start >= ONE_DAY_MILIS)
		{
			Log.d("time", "het 1 ngay");
			resetCountShare(); // reset share list
			saveTimeAtStart(); // reset timeAtStart
			return result = true;
		}else{
			Log.d("time", "chua het 1 ngay");
			// The count is not raised here; saveShare persists NUMBER_OF_SHARE, so with stored
			// counts 0, 1 and 2 the share is allowed and at 3 it is refused until the day passes.
			if(count< 3)
				return result = true;
		}
		return result;
	}

	/**
	 * Persists the in-memory share count that shareStatus reads back.
	 */
	public static void saveShare()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityMain);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(PACKAGE_NAME + ".count_share", NUMBER_OF_SHARE);
		editor.commit();
	}

	public static void resetCountShare() //reset count share after 1 day
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityMain);
		SharedPreferences.Editor editor = prefs.edit();
		// Clears the memory copy too, so a later saveShare cannot write the old count back.
		NUMBER_OF_SHARE = 0;
		editor.putInt(PACKAGE_NAME + ".count_share",0);
		editor.commit();
	}

	public static void saveRemainPoints()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityMain);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(PACKAGE_NAME + ".points", REMAIN_POINT);
		editor.commit();
	}

	/**
	 * Writes through the instance activity rather than activityMain and keeps isRated in step with
	 * the stored value.
	 */
	public void saveRating(boolean value)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PACKAGE_NAME + ".rating", value);
		editor.commit();
		isRated = value;
	}


	/**
	 * Shows for FIRST_USE_DIALOG_APPEAR_TIME and then closes itself; the message only reports
	 * points and changes no balance.
	 */
	public void showFirstUseAppDialog(boolean isFirstUse)
	{	
		final Handler handler               = new Handler();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(ALERT_TITLE);
		String msg = "";

		// The first-use text quotes the FIRST_USE_FREE_POINTS constant; the other text quotes the
		// current balance.
		if(isFirstUse)
			msg = "Thank you for choosing us. We present you "+ FIRST_USE_FREE_POINTS +" points, so you can choose any test that you like. Practice and get highscore now";
		else
			msg = "Thank you for choosing us. Now you have "+REMAIN_POINT+" points. You can unlock any test that you like";

		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{					
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});					

		final AlertDialog dialog = builder.create();
		dialog.show();
		// The Handler binds to the calling thread's Looper, so this must be called on the UI
		// thread, and the dismiss runs whether or not OK was pressed first.
		handler.postDelayed(new Runnable()
		{	
			@Override
			public void run() {
				dialog.dismiss();					
			}
		}, FIRST_USE_DIALOG_APPEAR_TIME);
	}

	/**
	 * isFinish decides whether choosing Later also closes the activity.
	 */
	public void showRatingDialog(final boolean isFinish)
	{
		HashMap<String, String> paras = new HashMap<String, String>();
		paras.put("Store", Values.STORE_NAME);
		paras.put("AppName", Values.APP_NAME);
		// Logs an analytics event with the store and app names each time the dialog is shown.
		FlurryAgent.onEvent("PopRating", paras);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Rate app");
		String msg = "Do you like this app? Please rate us!";

		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{					
			@Override
			public void onClick(DialogInterface dialog, int which)
			{  
				HashMap<String, String> paras = new HashMap<String, String>();
				paras.put("Store", Values.STORE_NAME);
				paras.put("AppName", Values.APP_NAME);
				FlurryAgent.onEvent("PopRatingOK", paras);
				// Tries the store app's market URI first and falls back to the web store page when
				// no activity can handle it.
				try
				{					
					activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(MarketingCommon.STORE_RATE_LINK+PACKAGE_NAME)));
				} 
				catch (ActivityNotFoundException e) 
				{
					activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(MarketingCommon.STORE_LINK+PACKAGE_NAME)));
				}	
				// Adds 1000 points, stores the new balance and marks the app rated, on every OK
				// press.
				REMAIN_POINT += RATING_FREE_POINTS;
				Toast.makeText(activity, "Bonus " + RATING_FREE_POINTS +" points", Toast.LENGTH_LONG).show();
				saveRemainPoints();
				saveRating(true);
			}// end onClick					
		}); // end set PositiveButton

		builder.setNegativeButton("Later", new DialogInterface.OnClickListener() 
		{					
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Later stores rated as false, so a rating given earlier is overwritten.
				saveRating(false);
				dialog.cancel();
				if(isFinish)
				{
					activity.finish();
				}
			}// end onClick					
		}); // end set NegativeButton


		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void showMoreAppsDialog()
	{
		HashMap<String, String> paras = new HashMap<String, String>();
		paras.put("Store", Values.STORE_NAME);
		paras.put("AppName", Values.APP_NAME);
		FlurryAgent.onEvent("MoreName", paras);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("More app");
		String msg = "Do you want go to Store to view More apps";
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{					
			@Override
			public void onClick(DialogInterface dialog, int which)
			{  
				HashMap<String, String> paras = new HashMap<String, String>();
				paras.put("Store", Values.STORE_NAME);
				paras.put("AppName", Values.APP_NAME);
				FlurryAgent.onEvent("MoreNameOk", paras);

				try
				{					
					activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
				} 
				catch (ActivityNotFoundException e) 
				{
					activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
				}

				// Adds 200 points and stores the balance on every OK press, like an ad click.
				REMAIN_POINT += CLICK_BANNER_FREE_POINTS;
				Toast.makeText(activity, "Bonus " + CLICK_BANNER_FREE_POINTS +" points", Toast.LENGTH_LONG).show();

				saveRemainPoints();
			}// end onClick					
		}); // end set PositiveButton

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{					
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}// end onClick					
		}); // end set NegativeButton


		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void showSuggest10MinuteDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(ALERT_TITLE);

		String msg = "Use this app at least 10 minutes, so you will get "+ AT_LEAST_10_MINUTES_FREE_POINT +" free points for each 10'. The more time you use this app, the more points you can get";

		builder.setMessage(msg); 
		// The positive button, labelled Cancel, only closes the dialog; the negative Leave button
		// hands control to activityMain's exit popup.
		builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() 
		{					
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}// end onClick					
		}); // end set PositiveButton

		builder.setNegativeButton("Leave", new DialogInterface.OnClickListener() 
		{					
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
				// Reached only through Leave, so the pre-exit popup path starts from this dialog.
				activityMain.tryShowPopupAdsBeforeExit();
			}// end onClick					
		}); // end set NegativeButton

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void showYourPointsDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("notice");		
		String msg = "Now you have "+ REMAIN_POINT +" points";
		builder.setMessage(msg); 
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{					
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}// end onClick					
		}); // end set PositiveButton

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Text only: it describes the earning rules and changes no points.
	 */
	public void showPromotionDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(ALERT_TITLE);
		String msg = "To earn points to buy unlocked test, you can:";
		msg += "\r\n\u2022  Share this app to get "+ SHARE_SOCIAL_NETWORK_FREE_POINTS +" points for each sharing. You can share 3 times in each day";

		msg += "\r\n\u2022  Use this app at least 10 minutes each day. You will get "+ AT_LEAST_10_MINUTES_FREE_POINT +" points each 10'. The more you use this app, the more points you can unlock";

		msg += "\r\n\u2022  Finish the test with at least 70% correct answers (Multiple Choice Questions), 90% correct answers (True/False Questions) at the first time";

		msg += "\r\n\u2022  Our promotion campaign: sale off 10%, 20%";

		builder.setMessage(msg); 
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{					
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}// end onClick					
		}); // end set PositiveButton

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Static so it can be called with any context; saveRemainPoints still needs activityMain.
	 */
	public static void bonusPointsWhenClickAd(Context context)
	{
		REMAIN_POINT += CLICK_BANNER_FREE_POINTS;
		saveRemainPoints();
		Toast.makeText(context, "Bonus "+ CLICK_BANNER_FREE_POINTS+" points", Toast.LENGTH_LONG).show();
	}

	public static void doGoodMultipleChoicesTest(Context context, int trueAnswer, int totalQuestion)
	{
		// For 16 correct of 20 the rate is 0.8, which passes 0.7, and the bonus is 20 * 4 = 80
		// points. With 0 of 0 the float division gives NaN and the comparison fails, so no bonus
		// is given.
		float correctAnsweredRate = (float)trueAnswer/totalQuestion ;		
		if (correctAnsweredRate >= 0.7f)
		{
			// The bonus depends on the number of questions, not on the score, once the 70% bar is
			// met.
			GOOD_MULTIPLE_CHOICES_TEST = totalQuestion * 4;
			Toast toast = Toast.makeText(context, "Finish the test with 70% correct answers, you get "+ GOOD_MULTIPLE_CHOICES_TEST +" points", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0 , 0);
			toast.show();

			MarketingCommon.REMAIN_POINT += GOOD_MULTIPLE_CHOICES_TEST;
			saveRemainPoints();
		}
	}

	public static void doGoodTrueFalseTest(Context context, int trueAnswer, int totalQuestion)
	{
		// For 10 correct of 10 the rate is 1.0, which passes 0.9, and the bonus is 10 * 2 = 20
		// points.
		float correctAnsweredRate = (float)trueAnswer / totalQuestion;
		if (correctAnsweredRate >= 0.9f)
		{
			GOOD_TRUE_FALSE_TEST = totalQuestion * 2;
			Toast toast = Toast.makeText(context, "Finish the test with 90% correct answers, you get "+GOOD_TRUE_FALSE_TEST+" points", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0 , 0);
			toast.show();
			MarketingCommon.REMAIN_POINT += GOOD_TRUE_FALSE_TEST;
			saveRemainPoints();
		}
	}

	/**
	 * Cancel finishes the activity but stays disabled for TIME_CANCELABLE_POPUP_DIALOG, so the
	 * popup cannot be closed that way in its first 5 seconds.
	 */
	public void showPopupDialog(String content)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final Handler handler               = new Handler();

		builder.setTitle(POPUP_TITLE);
		builder.setMessage(content); 
		// AlertDialog closes itself after any button click, so OK only closes the popup and leaves
		// the activity running.
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{					
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}// end onClick					
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{					
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
				activity.finish();
			}
		});


		AlertDialog dialog = builder.create();
		dialog.show();
		// the Cancel button becomes usable only after TIME_CANCELABLE_POPUP_DIALOG
		final Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		cancel.setEnabled(false);
		// Runs on the Handler's thread after 5000 ms and re-enables Cancel.
		handler.postDelayed(new Runnable() 
        {
            @Override
            public void run() 
            {
            	cancel.setEnabled(true);
            }
        }, TIME_CANCELABLE_POPUP_DIALOG);
	}

	// TEN MINUTES FREE POINTS
	public static void setupReading10Minutes()
	{

		// Awards points on each tick only while the screen is on and the app is in the foreground;
		// intents without the token are ignored first.
		broadcastReceiver10Minutes = new BroadcastReceiver() 
		{
			@Override
			public void onReceive(Context context, Intent intent) 
			{
				if (!isInternalBroadcast(intent))
				{
					return;
				}
				// Asks PowerManager directly, because the receiver listens for the alarm action
				// and receives no screen broadcasts.
				PowerManager powerManager = (PowerManager) activityMain.getSystemService(Context.POWER_SERVICE);
				boolean isScreenOn = true;
				if (!powerManager.isScreenOn())
				{
					Log.d("status","ACTION_SCREEN_OFF");
					isScreenOn = false;
				}
				else
				{
					Log.d("status","ACTION_SCREEN_ON");
					isScreenOn = true;
				}

				if(isScreenOn && isAppOnForeGround)
				{						
					// The first qualifying tick after getCommon only clears isStartApp, so a
					// session starting at time T earns nothing at T+10 s, 15 points at T+10 m 10 s
					// and 30 at T+20 m 10 s.
					if(isStartApp)
					{
						Log.d("status","isStartApp = true");
						isStartApp = false;
					}
					else
					{
						REMAIN_POINT += AT_LEAST_10_MINUTES_FREE_POINT;
						saveRemainPoints();

						Toast.makeText(context, "Congratulation! You have got " + AT_LEAST_10_MINUTES_FREE_POINT +" points for 10 using minutes", Toast.LENGTH_LONG).show();
						Log.d("status","OK! 10 minutes, " + REMAIN_POINT + " points");
					}			
				}				
			}
		};

		// Registered before the alarm is scheduled so that the first tick, 10 seconds later, has a
		// receiver.
		activityMain.registerReceiver(broadcastReceiver10Minutes, new IntentFilter(PACKAGE_NAME + ".ten_minute_intent"));					

		// All three pending intents use request code 0, but their actions differ, so they stay
		// separate; FLAG_UPDATE_CURRENT replaces the extras of an existing one with this process's
		// token.
		pendingIntent10Minutes = PendingIntent.getBroadcast(activityMain, 0, newInternalIntent(PACKAGE_NAME + ".ten_minute_intent") , PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager10Minutes = (AlarmManager)activityMain.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP can wake the device, but the screen check in the receiver still blocks points
		// while the screen is off.
		alarmManager10Minutes.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+ 10*1000, TEN_MINUTE_MILLIS, pendingIntent10Minutes);		
	}

	/**
	 * Must follow setupReading10Minutes and run at most once per setup, because it dereferences
	 * the fields that it then sets to null.
	 */
	public static void onDestroyReading10Minutes()
	{
		alarmManager10Minutes.cancel(pendingIntent10Minutes);
		activityMain.unregisterReceiver(broadcastReceiver10Minutes);
		pendingIntent10Minutes  = null;
		alarmManager10Minutes   = null;
		broadcastReceiver10Minutes    = null;
	}

	// REMOVE ADS PERIOD
	public static void setupRemoveAds()
	{

		// Clears isAdsRemoved when its alarm fires, ending an ad-free period.
		broadcastReceiverRemoveAds = new BroadcastReceiver() 
		{
			@Override
			public void onReceive(Context context, Intent intent)   
			{
				if (!isInternalBroadcast(intent))
				{
					return;
				}
				if(isAdsRemoved == true)
				{
					isAdsRemoved = false;//no more
				}

			}
		};		

		// Only the receiver, pending intent and alarm manager are prepared here; no alarm is set
		// in this method.
		activityMain.registerReceiver(broadcastReceiverRemoveAds, new IntentFilter(PACKAGE_NAME + ".remove_ads_intent"));							

		pendingIntentRemoveAds = PendingIntent.getBroadcast(activityMain, 0, newInternalIntent(PACKAGE_NAME + ".remove_ads_intent") , PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManagerRemoveAds = (AlarmManager)activityMain.getSystemService(Context.ALARM_SERVICE); 
	}

	/**
	 * Same precondition as the other teardown methods: it needs a prior setupRemoveAds.
	 */
	public static void onDestroyRemoveAds()
	{
		alarmManagerRemoveAds.cancel(pendingIntentRemoveAds);
		activityMain.unregisterReceiver(broadcastReceiverRemoveAds);
		pendingIntentRemoveAds  = null;
		alarmManagerRemoveAds   = null;
		broadcastReceiverRemoveAds    = null;
	}

	// Update point when each 1 minute  
	public static void setupUpdatePoint()
	{

		// Delegates each tick to activityMain.callUpdatePointTask after the token check.
		broadcastReceiverUpdatePoint = new BroadcastReceiver() 
		{
			@Override
			public void onReceive(Context context, Intent intent)   
			{
				if (!isInternalBroadcast(intent))
				{
					return;
				}
				activityMain.callUpdatePointTask();

			}
		};		

		activityMain.registerReceiver(broadcastReceiverUpdatePoint, new IntentFilter(PACKAGE_NAME + ".update_point"));							

		pendingIntentUpdatePoint = PendingIntent.getBroadcast(activityMain, 0, newInternalIntent(PACKAGE_NAME + ".update_point") , PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManagerUpdatePoint = (AlarmManager)activityMain.getSystemService(Context.ALARM_SERVICE); 

		// First fires 10 seconds after setup and then every UPDATE_POINT_MINUTE_MILLIS, one minute
		// by default.
		alarmManagerUpdatePoint.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+ 10*1000, UPDATE_POINT_MINUTE_MILLIS , pendingIntentUpdatePoint);
	}

	public static void onDestroyUpdatePoint()
	{
		alarmManagerUpdatePoint.cancel(pendingIntentUpdatePoint);
		activityMain.unregisterReceiver(broadcastReceiverUpdatePoint);
		pendingIntentUpdatePoint  = null;
		alarmManagerUpdatePoint   = null;
		broadcastReceiverUpdatePoint    = null;
	}

	/**
	 * Tears down the popup ads, the ten-minute alarm and the update-point alarm, in that order;
	 * the remove-ads receiver needs its own onDestroyRemoveAds call.
	 */
	public static void onDestroy()
	{
		Debug.log("onDestroy()", "Done");
		AdsPopupCommon.onDestroyShowPopupAds();
		onDestroyReading10Minutes();
		onDestroyUpdatePoint();
	}

}
