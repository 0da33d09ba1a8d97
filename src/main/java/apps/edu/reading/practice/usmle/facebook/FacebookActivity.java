/*
 * Posts a fixed promotional status to the user's Facebook feed and credits reward points.
 * `onCreate` reuses or builds the active session, then a timer calls `shareFacebook` after two
 * seconds. With an open session, `shareToWall` posts at once. Otherwise the session is opened for
 * publishing, `POST_STATUS_UPDATE` is recorded in `pendingRequest`, and `onActivityResult` calls
 * `shareToWall` once login returns with an open session. `pendingRequest` survives activity
 * recreation through the saved instance state, and the screen backs out after the post request
 * answers.
 */
package apps.edu.reading.practice.usmle.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Toast;

import apps.edu.reading.practice.usmle.common.Values;
import apps.edu.reading.practice.usmle.marketing.CommonActivity;
import apps.edu.reading.practice.usmle.marketing.MarketingCommon;

import com.easy.facebook.android.facebook.FBLoginManager;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookActivity extends CommonActivity {
	
	public static final String KODEFUNFBAPP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * The active session used for posting; the status callback in `shareFacebook` reassigns it
	 * after a failed open.
	 */
	private Session session;
	
	/**
	 * `shareFacebook` sets `POST_STATUS_UPDATE` and `shareToWall` resets the value to `NONE`.
	 * `onActivityResult` posts only for values other than `NONE` and `POST_PHOTO`.
	 */
	private enum PendingAction {
		NONE, POST_PHOTO, POST_STATUS_UPDATE
	}
	/**
	 * Requested through `openForPublish`; the POST to "me/feed" needs publish rights.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	
	private PendingAction pendingRequest;
	/**
	 * The bundle key under which the enum name of `pendingRequest` is saved and restored.
	 */
	static final String PENDING_REQUEST_BUNDLE_KEY = "edulab.vn:PendingRequest";
	private FBLoginManager fbLoginManager;
	
	private WebView wv;
	private CountDownTimer shareTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		CookieSyncManager.createInstance(this);
		
		session = createSession();

		// wait two seconds before sharing; closing the screen before then cancels it
		shareTimer = new CountDownTimer(2000, 1000) {
			
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				shareFacebook();
			        }
		}.start();
		
	}

	/**
	 * Returns `Session.getActiveSession()` unless it is null or closed. Otherwise it builds a
	 * session for `KODEFUNFBAPP_ID` and registers it as active, so later lookups share the same
	 * instance.
	 */
	private Session createSession() {
		Session activeSession = Session.getActiveSession();
		if(activeSession == null || activeSession.getState().isClosed()) {
			activeSession = new Session.Builder(this).setApplicationId(KODEFUNFBAPP_ID).build();
			Session.setActiveSession(activeSession);
		}
		
		return activeSession;
	}
	
	public void shareFacebook() {
		if(session.isOpened()) {
			// do not have to open session
			System.out.println("Share to wall");
	        shareToWall();
		} else {
			System.out.println("Not open session, create new sessino");
			// have to create new session for facebook
	        Session.StatusCallback statusCallback = new Session.StatusCallback() {
	            @Override
	            public void call(Session session, SessionState state, Exception exception) {           
	                // On any open error the field is replaced through `createSession`, which
	                // builds a fresh session only if the active one is null or closed.
	                // `pendingRequest` stays `POST_STATUS_UPDATE`.
	                if (exception != null) {
	                    exception.printStackTrace();
	                    
	                    FacebookActivity.this.session = FacebookActivity.this.createSession();
	                }
	            }
	        };
	        session.openForPublish(
	        		new Session.OpenRequest(this).setCallback(statusCallback)
	        		.setPermissions(PERMISSIONS));
	        // The login result arrives later through `onActivityResult`, which posts only if this
	        // value is pending.
	        pendingRequest = PendingAction.POST_STATUS_UPDATE;
		}
	}
	
    /**
     * Sends the Graph POST on a `RequestAsyncTask`. Right after `execute()`, and without waiting
     * for the response, it adds `SHARE_SOCIAL_NETWORK_FREE_POINTS`, saves the points, increments
     * and saves the share counter, and shows the toast.
     */
    private void shareToWall() {
    	
    	runOnUiThread(new Runnable() {
    		
			@Override
			public void run() {
				Bundle postParams = new Bundle();
				postParams.putString("name","Practice Questions: USMLE");
				postParams.putString("caption","Entirely FREE USMLE Questions for you");
				postParams.putString("description","Practice Questions: USMLE - This app provides many training questions for people who want to get high score in USMLE tests.");
				postParams.putString("link", Values.FACEBOOK_SHARE_LINK);
				postParams.putString("picture", "http://media.example/MediaURL/SocialShare/EduReading2/EducationReading2_USMLE_Icon_144.png");
				
				Request.Callback callback= new Request.Callback() {
				    public void onCompleted(Response response) {
				        if (response.getGraphObject() != null) {
				            JSONObject graphResponse = response
				                                       .getGraphObject()
				                                       .getInnerJSONObject();
				            try {
				                graphResponse.getString("id");
				            } catch (JSONException e) {
				                Log.i("vpoint",
				                    "JSON error "+ e.getMessage());
				            }
				        }
				        response.getError();
				        
				        // Reached whether the post succeeded or failed, so the screen closes once
				        // the request has any response.
				        FacebookActivity.this.onBackPressed();
				        
				     }
				};
				
				Request request = new Request(session, "me/feed", postParams, 
				                               HttpMethod.POST, callback);
				
				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
				
				MarketingCommon.REMAIN_POINT += MarketingCommon.SHARE_SOCIAL_NETWORK_FREE_POINTS;
				MarketingCommon.saveRemainPoints();
				MarketingCommon.NUMBER_OF_SHARE++;
				MarketingCommon.saveShare();
				
				Toast.makeText(getApplicationContext(), "!We present you 500 points", Toast.LENGTH_LONG).show();
				
			}
		});
		
		// Cleared right away so a later `onActivityResult` for the same login does not post a
		// second time.
		pendingRequest = PendingAction.NONE;
	}
	
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            String name = savedInstanceState.getString(PENDING_REQUEST_BUNDLE_KEY);
            if (name != null) {
                // `valueOf` throws `IllegalArgumentException` for a name that is not a constant;
                // the names come from `onSaveInstanceState` below.
                pendingRequest = PendingAction.valueOf(name);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if ((outState != null) && (pendingRequest != null)) {
            outState.putString(PENDING_REQUEST_BUNDLE_KEY, pendingRequest.name());
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		shareTimer.cancel();
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // `session.onActivityResult` is true when the result belonged to the session's login. For
        // example, pending `POST_STATUS_UPDATE` with the session now opened calls `shareToWall`;
        // if the session is still closed, nothing happens and the pending value stays.
        if (session.onActivityResult(this, requestCode, resultCode, data) && pendingRequest != PendingAction.NONE) {
            
            if (session.getState().isOpened() && pendingRequest != PendingAction.POST_PHOTO) {
                shareToWall();
            }        
        }
    }
	
	
}
