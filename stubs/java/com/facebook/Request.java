package com.facebook;

import android.os.Bundle;

/**
 * Stands in for the Facebook SDK's Graph API request. Only its callback is kept: RequestAsyncTask
 * answers every request on the device.
 */
public class Request {

	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.callback = callback;
	}

	public Callback getCallback() {
		return callback;
	}

	public interface Callback {
		void onCompleted(Response response);
	}
}
