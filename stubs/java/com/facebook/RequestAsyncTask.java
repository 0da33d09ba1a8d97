package com.facebook;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Facebook SDK's background request. Nothing leaves the device: every request
 * is answered here with a made-up post id, and the callback gets it on the main thread.
 */
public class RequestAsyncTask extends AsyncTask<Void, Void, Response> {

	private final Request request;

	public RequestAsyncTask(Request request) {
		this.request = request;
	}

	@Override
	protected Response doInBackground(Void... params) {
		JSONObject answer = new JSONObject();
		try {
			answer.put("id", "post_" + System.currentTimeMillis());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return new Response(new GraphObject(answer));
	}

	@Override
	protected void onPostExecute(Response response) {
		if (request.getCallback() != null) {
			request.getCallback().onCompleted(response);
		}
	}
}
