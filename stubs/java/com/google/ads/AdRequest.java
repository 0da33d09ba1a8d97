package com.google.ads;

/**
 * Stands in for the older ads SDK's request class; the app reads only its test-device id for
 * the emulator.
 */
public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";
}
