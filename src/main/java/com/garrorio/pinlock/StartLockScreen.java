/*
 * Settings screen built from R.xml.settings, with clicks handled by preference key. "run" starts
 * or stops LockScreenService to match its checkbox. "gallery" asks for any image; the result is
 * copied into app storage and saved as the custom wallpaper. "builtin" restores the bundled
 * wallpaper through CustomDialog. The lock screen sees the wallpaper choice only through
 * MyPreferences.
 */
package com.garrorio.pinlock;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.garrorio.pinlock.helper.CustomDialog;
import com.garrorio.pinlock.helper.LockScreenService;
import com.garrorio.pinlock.helper.MyPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StartLockScreen extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
		String key = preference.getKey();
		if ("run".equals(key)) {
			Intent service = new Intent(this, LockScreenService.class);
			// The checkbox has already toggled when this runs, so isChecked is the new state:
			// unchecking stops the service.
			if (((CheckBoxPreference) preference).isChecked()) startService(service);
			else stopService(service);
		} else if ("gallery".equals(key)) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
		} else if ("builtin".equals(key)) {
			CustomDialog.startWallpaper(this);
		}
		return super.onPreferenceTreeClick(screen, preference);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick returns here and leaves the wallpaper preferences untouched.
		if (resultCode != RESULT_OK) return;
		File file = new File(getFilesDir(), "wallpaper");
		// Copies the picked content into the fixed file "wallpaper" in app storage, so each new
		// pick overwrites the previous one.
		try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
			// Saved only after the whole copy succeeds; on IOException the preference keeps its
			// earlier value.
			new MyPreferences(this).savePreference(MainLockScreenActivity.WALLPAPER_CUSTOM, file.getPath());
		} catch (IOException e) {
			Log.e("wallpaper", "copy failed", e);
		}
	}
}
