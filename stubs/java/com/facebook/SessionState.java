package com.facebook;

/**
 * Stands in for the Facebook SDK's session states.
 */
public enum SessionState {
	/**
	 * The SDK's enum has more states, among them CLOSED_LOGIN_FAILED.
	 */
	CREATED, OPENING, OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
