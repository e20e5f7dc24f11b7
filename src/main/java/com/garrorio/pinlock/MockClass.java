/*
 * Finishes itself in onCreate, so launching it shows nothing.
 */
package com.garrorio.pinlock;

import android.app.Activity;
import android.os.Bundle;

public class MockClass extends Activity {

@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
	
}
