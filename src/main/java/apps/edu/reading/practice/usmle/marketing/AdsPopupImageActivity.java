/*
 * Shows a popup with the current ad's image and handles closing it or clicking it. The ad comes
 * from the shared AdsPopupCommon.mAdsPopupObj, and the image path is rebuilt the same way the
 * downloader stores it. An impression is recorded when the screen is created, and a click is
 * recorded before the ad URL opens. Both exits also finish the home activity when
 * AdsPopupCommon.isExitFromHomeActivity is set.
 */
package apps.edu.reading.practice.usmle.marketing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.common.Values;
import apps.edu.reading.practice.usmle.imagefromurl.ImageLoader;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class AdsPopupImageActivity extends Activity{

	private ImageLoader mImageLoader;
	private Button btnClose;
	private ImageView image;
	
	private AdsPopupCommon adsPopupCommon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_ads_image);
		
		adsPopupCommon = new AdsPopupCommon(this);
		
		mImageLoader = new ImageLoader(this);
		btnClose = (Button)findViewById(R.id.btn_close);
		image = (ImageView)findViewById(R.id.promotion_image);
		String mediaName = AdsPopupCommon.mAdsPopupObj.mediaURL.substring(AdsPopupCommon.mAdsPopupObj.mediaURL.lastIndexOf("/") + 1);
		// The path is external storage + Values.APP_PATH + "/AdsPopup/" + ad id + the URL's last
		// segment, and it must match where AdsPopupDownloadImage writes the file.
		String mediaFolder =  Environment.getExternalStorageDirectory().toString() + Values.APP_PATH + "/AdsPopup/" + AdsPopupCommon.mAdsPopupObj.adsId;
		mImageLoader.DisplayImage(mediaFolder + "/" + mediaName, R.color.black, image, 1);
		
		
		
		// The close button stays hidden for one second; the timer has a single 1000 ms interval,
		// so only onFinish does anything.
		btnClose.setVisibility(View.INVISIBLE);
		new CountDownTimer(1000, 1000) {
		     public void onTick(long millisUntilFinished) {}
		     public void onFinish() {
		    	 btnClose.setVisibility(View.VISIBLE);
		     }
		}.start();
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				if(AdsPopupCommon.isExitFromHomeActivity){
					Log.d("popupads", "onDestroy()/finish()");
					MarketingCommon.onDestroy();
					AdsPopupCommon.activityHome.finish();
				}
			}
		});
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Flurry
		    	HashMap<String, String> parameters = new HashMap<String, String>();
		    	parameters.put("Store", Values.STORE_NAME);
		    	parameters.put("AppName", Values.APP_NAME);
				FlurryAgent.onEvent("ClickPopUpAds", parameters); 
				
				try{
					// The click is recorded before startActivity, so it is kept even when no app
					// can open the URL and ActivityNotFoundException is caught.
					adsPopupCommon.doUpdateClick();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdsPopupCommon.mAdsPopupObj.adsURL)));
				}catch(ActivityNotFoundException e){
					e.printStackTrace();
				}
				
				
				finish();
				if(AdsPopupCommon.isExitFromHomeActivity){
					Log.d("popupads", "onDestroy()/finish()");
					MarketingCommon.onDestroy();
					AdsPopupCommon.activityHome.finish();
				}
				
			}
		});
		
		adsPopupCommon.doInsertImpression();
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) 
	 {
	     // Back is not passed to super.onKeyDown, so it does not close the popup; only the close
	     // button or the image does.
	     if (keyCode == KeyEvent.KEYCODE_BACK) 
	     {
	         return false;
	     }

	     return super.onKeyDown(keyCode, event);
	 }
	 
	@Override 
	protected void onStart() {
		super.onStart();
		// The Flurry session started here is ended in onStop, which brackets the click event sent
		// while the popup is visible.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	

}
