package com.ironsource.mobilcore;

/** Stand-in for the MobileCore ad service's ready callback. */
public interface OnReadyListener {
	void onReady(MobileCore.AD_UNITS adUnit);
}
