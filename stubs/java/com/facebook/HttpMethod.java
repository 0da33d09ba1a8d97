package com.facebook;

/**
 * Stands in for the Facebook SDK's request methods.
 */
public enum HttpMethod {
	/**
	 * The SDK's enum also has DELETE, which this stub leaves out.
	 */
	GET, POST
}
