package com.google.android.gms.ads;

/**
 * Stands in for the ads SDK's banner listener. Every callback is empty; callers override the
 * ones they need.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
