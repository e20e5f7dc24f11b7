/*
 * Asks MobileCore for an interstitial with no callback, then finishes in onCreate without ever
 * setting a content view.
 */
package com.garrorio.pinlock;

import android.app.Activity;
import android.os.Bundle;

import com.ironsource.mobilcore.MobileCore;

public class FullScreenInterstitial extends Activity {

@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobileCore.showInterstitial(this, null);
		finish();
	}
	
}
