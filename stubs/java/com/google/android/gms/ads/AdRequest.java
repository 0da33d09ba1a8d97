package com.google.android.gms.ads;

/**
 * Stands in for the ads SDK's ad request. The stand-in loads no ads, so a request carries
 * nothing.
 */
public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
