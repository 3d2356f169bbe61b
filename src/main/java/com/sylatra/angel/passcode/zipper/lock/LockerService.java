/*
 * A background service that owns the lock window. onCreate registers a runtime receiver for
 * screen-off. On each broadcast, if the stored "enable" string is "enable" (also the default when
 * unset) and no lock is attached, it builds a fresh LockScreenView and adds it through
 * WindowManager. The view removes itself on unlock, which is what lets the next screen-off show a
 * new one. onDestroy unregisters the receiver.
 */
package com.sylatra.angel.passcode.zipper.lock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.WindowManager;

/**
 * Runs while the lock is set up: when the screen goes off with "enable" stored in MyPref, it
 * covers the screen with a LockScreenView, over other apps.
 */
public class LockerService extends Service {

	/**
	 * Holds only the most recent view, and is used solely to tell whether a lock is still on
	 * screen.
	 */
	private LockScreenView lock;

	private final BroadcastReceiver screenOff = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Read from the same MyPref file that CommomPref uses. A missing key counts as
			// enabled, and the comparison ignores case.
			String enable = getSharedPreferences("MyPref", 0).getString(
					"enable", "enable");
			if (enable.equalsIgnoreCase("enable")
					&& (lock == null || !lock.isAttachedToWindow())) {
				showLock();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// ACTION_SCREEN_OFF reaches only receivers registered at runtime, not ones declared in the
		// manifest, so the service must stay alive for locking to work.
		registerReceiver(screenOff, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Sticky, so the system recreates the service after killing it, and onCreate registers the
		// receiver again.
		return START_STICKY;
	}

	@SuppressWarnings("deprecation")
	private void showLock() {
		lock = new LockScreenView(this);
		// MATCH_PARENT in both directions together with FLAG_LAYOUT_IN_SCREEN and FLAG_FULLSCREEN
		// makes the window cover the whole display.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSLUCENT);
		((WindowManager) getSystemService(WINDOW_SERVICE)).addView(lock, params);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOff);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
