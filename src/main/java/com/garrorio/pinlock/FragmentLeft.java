/*
 * Builds the lock screen's left page: one PIN field whose text is checked against the saved "pin"
 * preference. A match sends KILL_ACTIVITY through LocalBroadcastManager so the lock activity can
 * close. A wrong entry of full length is cleared and a toast is shown.
 */
package com.garrorio.pinlock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.garrorio.pinlock.helper.MyPreferences;

public class FragmentLeft extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		EditText field = (EditText) inflater.inflate(R.layout.fragment_left, container, false);
		// Read once, when the view is made, so a PIN saved later takes effect only on the next
		// lock screen; with no PIN saved this is an empty string.
		final String pin = new MyPreferences(getActivity()).loadPreferenceString("pin");
		field.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			public void afterTextChanged(Editable s) {
				// Nothing is checked until as many characters as the PIN are typed; with PIN 4071,
				// "407" is ignored and "1234" is checked and rejected.
				if (s.length() < pin.length()) return;
				if (s.toString().equals(pin)) {
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(MainLockScreenActivity.KILL_ACTIVITY));
				} else {
					// Clearing fires afterTextChanged again with empty text, which stops at the
					// length check above whenever a PIN is set.
					s.clear();
					Toast.makeText(getActivity(), "Wrong PIN", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return field;
	}
}
