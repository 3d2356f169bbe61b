/*
 * A process-wide static holder for the feed URLs, ad unit ids, store links and a few cached
 * settings, plus helpers for a network check and for Base64 image decoding. The fields are plain
 * mutable statics, which lets tests repoint the two feed URLs at a local server before any screen
 * starts.
 */
package com.sylatra.angel.passcode.zipper.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

/**
 * Values shared by the screens: the feed addresses, the ad unit ids, the store links and the
 * settings the settings screen caches.
 */
public class Global {

	/** The feed stand-in in stubs/feed, served on this machine (see README). */
	public static String TicktostartURL = "http://127.0.0.1:8765/ticktostart.xml";
	public static String HoriZontal_URL = "http://127.0.0.1:8765/horizontal.xml";

	public static String moreapplink = "market://search?q=com.sylatra.angel";
	public static String interstial = "ca-app-pub-3940256099942544/1033173712";
	public static String banner = "ca-app-pub-3940256099942544/6300978111";

	/** This app's own store link, set by Act_Settings_Main. */
	public static String appspackage;
	/** Link, name and icon of the feed's fifth item. */
	public static String appslink, appsname, appsicon;

	public static Bitmap tmpbitmap;
	public static Boolean vibrate, Sound;

	/**
	 * Reports false when there is no active network at all, which is the case tests create by
	 * setting the active network info to null.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static Bitmap decodeBase64(String input) {
		// Flag 0 is Base64.DEFAULT. The bytes go straight to BitmapFactory, which returns null
		// when they do not form an image.
		byte[] bytes = Base64.decode(input, 0);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
