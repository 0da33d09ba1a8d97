/*
 * Shows a screen with the remaining point count, a list of packages read from a local database,
 * and a banner ad. onCreate sets the layout, starts the ad request, shows the static
 * MarketingCommon.REMAIN_POINT value, then fills mList from the database before handing it to
 * GetPointAdapter. onResume reads the point value again each time the screen returns to the
 * foreground. onStart and onStop bracket a Flurry session, and the ad callbacks send their events
 * into it.
 */
package apps.edu.reading.practice.usmle.main;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import apps.edu.reading.practice.usmle.R;
import apps.edu.reading.practice.usmle.adapter.GetPointAdapter;
import apps.edu.reading.practice.usmle.common.Values;
import apps.edu.reading.practice.usmle.database.PackageMySQLHelper;
import apps.edu.reading.practice.usmle.marketing.ApplicationSessionActivity;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;
import apps.edu.reading.practice.usmle.object.PackageObject;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetPoint extends ApplicationSessionActivity {
	private Context mContext;
	/**
	 * Filled once by setDataListview and then passed to the adapter, so it has to hold every row
	 * before the adapter is built.
	 */
	private List<PackageObject> mList = new ArrayList<PackageObject>();
	private TextView tvwCurrentPoints;
	private Button btnHome;
	private ListView lvGetPoint;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_point_layout);
		mContext = this;
		
		// The layout must already be set, because loadAd looks up the ad view by id.
		loadAd();

		tvwCurrentPoints = (TextView) findViewById(R.id.tvw_current_points);
		// tvwCurrentPoints has to be assigned first, since showCurrentPoints writes into it.
		showCurrentPoints();

		btnHome = (Button) findViewById(R.id.btn_home);
		btnHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lvGetPoint = (ListView) findViewById(R.id.lv_get_point);

		// Runs before the adapter is created so the list it receives already holds the database
		// rows.
		setDataListview();

		GetPointAdapter adapter = new GetPointAdapter(this, mList);
		lvGetPoint.setAdapter(adapter);
		lvGetPoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every row shows the same fixed text; position and id are not used.
				Toast.makeText(GetPoint.this, "Package Description", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so a session covers the time the screen is visible.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	public void showCurrentPoints() {
		tvwCurrentPoints.setText(String.valueOf(MarketingCommon.REMAIN_POINT));
	}

	private void setDataListview() {
		PackageMySQLHelper mDB = new PackageMySQLHelper(GetPoint.this);
		Cursor cs = mDB.selectAll();
		// Without this check the do-while would call addList once on an empty cursor, where
		// moveToFirst has no row to land on.
		if (cs.getCount() > 0) {
			cs.moveToFirst();
			do {
				PackageObject obj = mDB.addList(cs);
				mList.add(obj);
			} while (cs.moveToNext());
		}
		// The cursor and helper are closed only after each row has been turned into a
		// PackageObject.
		cs.close();
		mDB.close();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, but the event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		// Reads the shared static value again on every resume.
		showCurrentPoints();
		super.onResume();
	}
	
	private void loadAd() {
		AdView adView = (AdView) findViewById(R.id.adView);
		// Loaded, opened, closed and left-application events are logged and sent to Flurry with
		// the app and store names; a failed load is only logged, and its error code is not used.
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				Log.d("Reading Practice", "onReceiveAd");
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("AppName", Values.APP_NAME);
				params.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onReceiveAd", params);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d("Reading Practice", "onFailedToReceiveAd");
			}

			@Override
			public void onAdOpened() {
				Log.d("Reading Practice", "onPresentScreen");
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("AppName", Values.APP_NAME);
				params.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onPresentScreen", params);
			}

			@Override
			public void onAdClosed() {
				Log.d("Reading Practice", "onDismissScreen");
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("AppName", Values.APP_NAME);
				params.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onDismissScreen", params);
			}

			@Override
			public void onAdLeftApplication() {
				Log.d("Reading Practice", "onLeaveApplication");
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("AppName", Values.APP_NAME);
				params.put("Store", Values.STORE_NAME);
				FlurryAgent.onEvent("onLeaveApplication", params);
			}
		});

		// The request registers the emulator as a test device.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR)
		.build();
		adView.loadAd(adRequest);
	}
}
