/*
 * Thin wrapper over the app's default SharedPreferences, so instances made from any context share
 * one store. Missing strings load as "" and missing ints as 0.
 */
package com.garrorio.pinlock.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyPreferences {
	private SharedPreferences prefs;

	public MyPreferences(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String loadPreferenceString(String key) {
		return prefs.getString(key, "");
	}

	public boolean loadPreferenceBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public int loadPreferenceInteger(String key) {
		return prefs.getInt(key, 0);
	}

	public void savePreference(String key, String value) {
		// commit writes synchronously, so a fresh instance reads the new value at once.
		prefs.edit().putString(key, value).commit();
	}

	public void savePreference(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}
}
