package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stands in for the ads SDK's full-screen ad. It never loads an ad, so isLoaded() stays false
 * and show() does nothing.
 */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
