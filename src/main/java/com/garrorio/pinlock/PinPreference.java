/*
 * Lets the user pick a four-digit PIN on four wheels that each list the digits 0 to 9. Save joins
 * the four selected indices into a string, stores it under the "pin" preference that
 * MainLockScreenActivity reads, and closes the screen. Back is swallowed, so Save is the only way
 * out. All four wheels share one scroll listener, which keeps a flag raised while any wheel is
 * moving.
 */
package com.garrorio.pinlock;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garrorio.pinlock.helper.MyPreferences;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class PinPreference extends Activity implements View.OnClickListener {
	WheelView pass1,pass2,pass3,pass4;
	Button bt_save;
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinpreference);

		bt_save=(Button)findViewById(R.id.save);
		bt_save.setOnClickListener(this);
		
		pass1 =(WheelView)findViewById(R.id.pass1);
		// The first wheel shows all ten digits at once; the other three show five.
		pass1.setVisibleItems(10);
		pass1.setWheelBackground(R.drawable.wheel_bg_holo);
		pass1.setWheelForeground(R.drawable.wheel_val_holo);
		pass1.setShadowColor(0xFF000000, 0x88000000, 0x00000000);
		pass1.setViewAdapter(new DigitAdapter(this));
		// The wheels start at 0, 1, 2 and 3, so pressing Save with no changes stores "0123".
		pass1.setCurrentItem(0);
		pass1.addScrollingListener(scrolledListener);
		
		pass2 =(WheelView)findViewById(R.id.pass2);
		pass2.setVisibleItems(5);
		pass2.setWheelBackground(R.drawable.wheel_bg_holo);
		pass2.setWheelForeground(R.drawable.wheel_val_holo);
		pass2.setShadowColor(0xFF000000, 0x88000000, 0x00000000);
		pass2.setViewAdapter(new DigitAdapter(this));
		pass2.setCurrentItem(1);
		pass2.addScrollingListener(scrolledListener);

		pass3 =(WheelView)findViewById(R.id.pass3);
		pass3.setVisibleItems(5);
		pass3.setWheelBackground(R.drawable.wheel_bg_holo);
		pass3.setWheelForeground(R.drawable.wheel_val_holo);
		pass3.setShadowColor(0xFF000000, 0x88000000, 0x00000000);
		pass3.setViewAdapter(new DigitAdapter(this));
		pass3.setCurrentItem(2);
		pass3.addScrollingListener(scrolledListener);

		pass4 =(WheelView)findViewById(R.id.pass4);
		pass4.setVisibleItems(5);
		pass4.setWheelBackground(R.drawable.wheel_bg_holo);
		pass4.setWheelForeground(R.drawable.wheel_val_holo);
		pass4.setShadowColor(0xFF000000, 0x88000000, 0x00000000);
		pass4.setViewAdapter(new DigitAdapter(this));
		pass4.setCurrentItem(3);
		pass4.addScrollingListener(scrolledListener);
	}

	/**
	 * Wheel scrolled flag
	 */
	private boolean wheelScrolled = false;

	/**
	 * Wheel scrolled listener
	 */
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}

		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;

		}
	};



	private class DigitAdapter extends AbstractWheelTextAdapter {
		// Digits 0-9
		private final String digits[] = new String[] { "0","1","2","3","4","5","6","7","8","9" };

		/**
		 * Constructor
		 */
		protected DigitAdapter(Context context) {
			// Each item inflates city_holo_layout; the text view id is supplied by the next call
			// rather than the constructor.
			super(context, R.layout.city_holo_layout, NO_RESOURCE);
			setItemTextResource(R.id.city_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return digits.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// index ranges over 0 to 9 because of getItemsCount, and each item's text equals its
			// index, which savePIN relies on.
			return digits[index];
		}
	}

	void savePIN() {
		MyPreferences myprefs=new MyPreferences(getApplicationContext());
		// getCurrentItem gives the index, which equals the digit shown. Wheels at 7, 0, 4 and 2
		// give "7042", and leading zeros are kept, so the result is always four characters.
		String pin = Integer.toString(pass1.getCurrentItem()) 
				+ Integer.toString(pass2.getCurrentItem())
				+ Integer.toString(pass3.getCurrentItem()) 
				+ Integer.toString(pass4.getCurrentItem());
			
		Log.d("save pin", pin);
		myprefs.savePreference("pin", pin);
		
		}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			savePIN();
			finish();
			break;
		}
	}
	/**
	 * Empty body: Back does nothing, so this screen closes only through Save.
	 */
	@Override
	public void onBackPressed() {
		
	}

}
