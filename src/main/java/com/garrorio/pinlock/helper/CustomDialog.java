/*
 * Resets the lock screen to the bundled wallpaper by clearing WALLPAPER_CUSTOM and storing
 * R.drawable.wallpaper's id under WALLPAPER.
 */
package com.garrorio.pinlock.helper;

import android.content.Context;

import com.garrorio.pinlock.MainLockScreenActivity;
import com.garrorio.pinlock.R;

public class CustomDialog {
	public static void startWallpaper(Context context) {
		MyPreferences pref = new MyPreferences(context);
		pref.savePreference(MainLockScreenActivity.WALLPAPER_CUSTOM, "");
		pref.savePreference(MainLockScreenActivity.WALLPAPER, R.drawable.wallpaper);
	}
}
