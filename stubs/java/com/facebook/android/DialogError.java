package com.facebook.android;

/**
 * Stands in for the old Facebook SDK's login dialog error, passed to Facebook.DialogListener.
 */
public class DialogError extends Exception {

	public DialogError(String message) {
		super(message);
	}
}
