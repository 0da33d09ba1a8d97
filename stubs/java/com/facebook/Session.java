package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Facebook SDK's login session. Login is the host's part: openForPublish
 * starts the login screen named by LOGIN_ACTION for a result, and onActivityResult opens the
 * session when that screen answers RESULT_OK (any other answer closes it).
 */
public class Session {

	public static final String LOGIN_ACTION = "com.facebook.stand_in.LOGIN";
	public static final String EXTRA_APPLICATION_ID = "application_id";
	public static final String EXTRA_PERMISSIONS = "permissions";
	public static final int LOGIN_REQUEST_CODE = 0xFB0;

	private static Session activeSession;

	private final String applicationId;
	private SessionState state = SessionState.CREATED;
	private StatusCallback callback;

	private Session(String applicationId) {
		this.applicationId = applicationId;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public void openForPublish(OpenRequest request) {
		callback = request.callback;
		setState(SessionState.OPENING, null);
		Intent intent = new Intent(LOGIN_ACTION);
		intent.putExtra(EXTRA_APPLICATION_ID, applicationId);
		intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(request.permissions));
		request.activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}

	/**
	 * Returns true when the result is the answer of this session's login screen.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != LOGIN_REQUEST_CODE || state != SessionState.OPENING) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK) {
			setState(SessionState.OPENED, null);
		} else {
			// A login that does not finish ends in plain CLOSED here, while the SDK reports
			// CLOSED_LOGIN_FAILED for that case.
			setState(SessionState.CLOSED, new Exception("Login was not completed"));
		}
		return true;
	}

	private void setState(SessionState newState, Exception exception) {
		state = newState;
		if (callback != null) {
			callback.call(this, state, exception);
		}
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class Builder {

		private String applicationId;

		/**
		 * The context is ignored in this stub, unlike the SDK's Session.Builder, which passes it
		 * on to the session it builds.
		 */
		public Builder(Context context) {
		}

		public Builder setApplicationId(String applicationId) {
			this.applicationId = applicationId;
			return this;
		}

		public Session build() {
			return new Session(applicationId);
		}
	}

	public static class OpenRequest {

		private final Activity activity;
		private StatusCallback callback;
		private List<String> permissions = new ArrayList<String>();

		public OpenRequest(Activity activity) {
			this.activity = activity;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}
	}
}
