/*
 * Static getters and setters over the private "MyPref" SharedPreferences file, one key per
 * setting: the sound and vibrate flags, the theme index, and the clock and date colours. Every
 * setter commits synchronously, so the next getter sees the new value at once. Defaults are on for
 * both flags, theme 0 and white for both colours.
 */
package com.sylatra.angel.passcode.zipper.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The lock's stored settings, in the app's "MyPref" preferences.
 */
public class CommomPref {

	/**
	 * Mode 0 is MODE_PRIVATE. LockerService reads the "enable" key from this same file by name, so
	 * the name must stay in step with it.
	 */
	private static SharedPreferences pref(Context context) {
		return context.getSharedPreferences("MyPref", 0);
	}

	public static Boolean getSound(Context context) {
		return pref(context).getBoolean("sound", true);
	}

	public static void setSound(Context context, boolean value) {
		// commit() writes to disk before returning, unlike apply(), which the lock screen and the
		// tests depend on because they read the value right after writing it.
		pref(context).edit().putBoolean("sound", value).commit();
	}

	public static Boolean getvibrate(Context context) {
		return pref(context).getBoolean("vibrate", true);
	}

	public static void setvibrate(Context context, boolean value) {
		pref(context).edit().putBoolean("vibrate", value).commit();
	}

	/** The lock screen's theme, 0 to 3. */
	public static int getBackground1(Context context) {
		return pref(context).getInt("background1", 0);
	}

	public static void setBackground1(Context context, int value) {
		pref(context).edit().putInt("background1", value).commit();
	}

	public static int getclockcolor(Context context) {
		return pref(context).getInt("clockcolor", Color.WHITE);
	}

	public static void setclockcolor(Context context, int color) {
		pref(context).edit().putInt("clockcolor", color).commit();
	}

	public static int getdatecolor(Context context) {
		return pref(context).getInt("datecolor", Color.WHITE);
	}

	public static void setdatecolor(Context context, int color) {
		pref(context).edit().putInt("datecolor", color).commit();
	}
}
