package com.facebook;

/**
 * Stands in for the Facebook SDK's request error, the type of Response.getError(). The stand-in
 * never makes one.
 */
public class FacebookRequestError {

	private FacebookRequestError() {
	}
}
