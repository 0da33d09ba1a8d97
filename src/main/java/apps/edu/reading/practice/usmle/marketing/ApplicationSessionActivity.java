/*
 * Toggles the shared foreground flag on resume and pause. When the user moves between two of these
 * screens, the flag stays true because Android runs the new screen's onResume after the old one's
 * onPause.
 */
package apps.edu.reading.practice.usmle.marketing;

/**
 * Base of the app's screens. While one of them is in front, MarketingCommon.isAppOnForeGround is
 * true, which the 10-minute and popup-ads receivers read. The hooks below are called through
 * MarketingCommon.activityMain and AdsPopupCommon.activityHome; HomeActivity overrides them.
 */
public class ApplicationSessionActivity extends CommonActivity {

	@Override
	protected void onResume() {
		super.onResume();
		MarketingCommon.isAppOnForeGround = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any screen that is not a subclass leaves the flag false while it is in front.
		MarketingCommon.isAppOnForeGround = false;
	}

	/**
	 * Hook for the screen that owns the popup ads. The default does nothing.
	 */
	public void tryShowPopupAdsBeforeExit() {
	}

	/**
	 * Hook for the screen that set up the marketing alarms. The default does nothing.
	 */
	public void onDestroyMarketingCommon() {
	}
}
