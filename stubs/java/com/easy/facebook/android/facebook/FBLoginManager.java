package com.easy.facebook.android.facebook;

/**
 * Stands in for a Facebook login helper library. The app only declares a field of this type and
 * never makes one, so it has no members.
 */
public class FBLoginManager {

	private FBLoginManager() {
	}
}
