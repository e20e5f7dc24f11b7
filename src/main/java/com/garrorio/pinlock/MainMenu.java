/*
 * Entry menu: starts the ad SDK, lays the menu out inside its slider, shows an interstitial and
 * starts LockScreenService unless the RUN preference is false. Three buttons open the lock-screen
 * setup, a store search and FullScreenInterstitial. AdsSystem and NotificationAd are also set up
 * here, and Back shows an AdsSystem interstitial before leaving.
 */
package com.garrorio.pinlock;

import ads.home.system.AdsSystem;
import ads.home.system.NotificationAd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.OnReadyListener;
import com.garrorio.pinlock.helper.LockScreenService;
import com.garrorio.pinlock.helper.MyPreferences;

public class MainMenu extends Activity {

    AdsSystem adSystem;
	private Activity mActivity;

		
		/**
		 * Preference key for whether the lock service should run; when it is absent the default of
		 * true starts it.
		 */
		private static final String RUN="run";
		
		private MyPreferences prefSave;
		
		Button settings,bt_other_apps,bt_other_lockscreens;
		@Override
		protected void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);
			MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH",
					MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);

			MobileCore.getSlider().setContentViewWithSlider(this,
					R.layout.menu_layout);
			MobileCore.showInterstitial(this, null);
			// Kept so the anonymous Stickeez listener can pass this activity to showStickee.
			mActivity = this;
			showStickeezWhenReady();
			
			prefSave=new MyPreferences(getApplicationContext());
			
		    Intent intentServis=new Intent(this,LockScreenService.class);
		    // Started on every menu launch while RUN is true or unset.
		    if(prefSave.loadPreferenceBoolean(RUN, true))startService(intentServis);
		    
			settings=(Button)findViewById(R.id.bt_setlockscreen);
			settings.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(MainMenu.this, StartLockScreen.class);
					startActivity(i);
				}
			});
			//other app button
			bt_other_apps=(Button)findViewById(R.id.bt_otherapps);
			bt_other_apps.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
		            Intent browse = new Intent(Intent.ACTION_VIEW,
		            Uri.parse("market://search?q=pub:sample_studio"));
		            startActivity(browse);
					
				}
			});
			
			bt_other_lockscreens=(Button)findViewById(R.id.bt_otherlockscreens);
			bt_other_lockscreens.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(MainMenu.this, FullScreenInterstitial.class);
					startActivity(i);
				}
			});
	    // Created here so onBackPressed has an instance to show its interstitial.
	    adSystem = new AdsSystem(this, false);
		NotificationAd noti = new NotificationAd();
		noti.setAlarm(getBaseContext(), 30);

		}
		// Stickeez methods
		private void showStickeezWhenReady() {
			MobileCore.setStickeezReadyListener(new OnReadyListener() {
				@Override
				public void onReady(MobileCore.AD_UNITS adUnit) {
					if (adUnit == MobileCore.AD_UNITS.STICKEEZ) {
						MobileCore.showStickee(mActivity);
					}
				}
			});
		}
		
		@Override
		public void onResume() {
			super.onResume();

		}

		@Override
		public void onPause() {
			super.onPause();
		}
		
		// System Back Button:
		public void onBackPressed() {
		    // The interstitial is requested before super.onBackPressed finishes the activity.
		    adSystem.showInterstitial();
			super.onBackPressed();
		}


}
