package com.ironsource.mobilcore;

import android.app.Activity;

/** Stand-in for the MobileCore ad service, which is not rebuilt: it shows no ads; the slider only sets the content view. */
public class MobileCore {
	public enum LOG_TYPE { DEBUG }
	public enum AD_UNITS { ALL_UNITS, STICKEEZ }

	public static void init(Activity activity, String hash, LOG_TYPE log, AD_UNITS... units) {}

	public static MobileCore getSlider() {
		return new MobileCore();
	}

	public void setContentViewWithSlider(Activity activity, int layout) {
		activity.setContentView(layout);
	}

	public static void showInterstitial(Activity activity, Object callback) {}

	public static void setStickeezReadyListener(OnReadyListener listener) {}

	public static void showStickee(Activity activity) {}
}
