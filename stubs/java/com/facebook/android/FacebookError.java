package com.facebook.android;

/**
 * Stands in for the old Facebook SDK's error type, passed to Facebook.DialogListener.
 */
public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
