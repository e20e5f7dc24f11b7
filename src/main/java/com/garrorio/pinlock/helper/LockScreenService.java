/*
 * While created, this started service listens for screen-off broadcasts and opens
 * MainLockScreenActivity each time. onBind returns null, so clients cannot bind to it.
 */
package com.garrorio.pinlock.helper;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.garrorio.pinlock.MainLockScreenActivity;

public class LockScreenService extends Service {
	private BroadcastReceiver screenOff = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent i = new Intent(context, MainLockScreenActivity.class);
			// Required because the activity is started from a receiver context, not from an
			// activity that has a task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOff, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; after this, screen-off opens nothing.
		unregisterReceiver(screenOff);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
