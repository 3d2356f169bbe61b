/*
 * Lets the user pick a clock colour from a ColorPicker and save it through
 * CommomPref.setclockcolor, over a background read from the "MyPref" wallpaper preference. The OK
 * button stores the colour and sets colorSaved. Back navigation checks that flag: once a colour is
 * saved the screen closes at once, otherwise a Yes/No dialog asks first. A banner ad is added only
 * when a network is connected. An interstitial is requested on back navigation and restart, and
 * shown only if one is already loaded.
 */
package com.sylatra.angel.passcode.zipper.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Act_Change_Clock_Color extends Activity {

	private Button ok;
	private ColorPicker colorPicker;
	SharedPreferences sp_clock;
	Typeface clock;
	private TextView txt_title;
	private ImageButton imgbtnback;
	/**
	 * Set to true only by the OK button and never reset, so one save lets every later back press
	 * close the screen without asking.
	 */
	Boolean colorSaved = false;
	private SharedPreferences.Editor editor;
	private SharedPreferences pref;
	RelativeLayout mainbg;
	InterstitialAd interstitialAds;

	/**
	 * A single request built once in onCreate and reused by every loadAds call.
	 */
	AdRequest adRequest1;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in, R.anim.hold);
		setContentView(R.layout.color_dialog);

		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interstial);
		adRequest1 = new AdRequest.Builder().build();

		// Without a connection no AdView is created and the banner container stays empty.
		if (Global.isNetworkConnected(Act_Change_Clock_Color.this)) {
			AdView mAdView = new AdView(this);
			mAdView.setAdUnitId(Global.banner);
			mAdView.setAdSize(AdSize.BANNER);
			LinearLayout layout = (LinearLayout) findViewById(R.id.banner);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(mAdView, params);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}

		clock = Typeface.createFromAsset(getAssets(), "montereyflf.ttf");
		sp_clock = getApplicationContext().getSharedPreferences("clock_position", 0);
		colorPicker = (ColorPicker) findViewById(R.id.colorPicker);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText(R.string.changecockcolor);
		txt_title.setTypeface(clock);
		imgbtnback = (ImageButton) findViewById(R.id.imgbtnback);
		imgbtnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The interstitial is requested after finish() when a colour was saved; the dialog
				// path requests none.
				if (colorSaved) {
					finish();
					loadAds();
				} else {
					Exitdialog_message("Do you want to back without change color ?");
				}
			}
		});
		ok = (Button) findViewById(R.id.button);
		ok.setTypeface(clock);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				colorSaved = true;
				int color = colorPicker.getColor();
				// Rebuilding from the red, green and blue parts forces alpha to 255, so a picked
				// 0x80FF0000 is stored as 0xFFFF0000.
				int RGB = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
				CommomPref.setclockcolor(getApplicationContext(), RGB);
				Toast.makeText(getApplicationContext(), "Color change successfully", Toast.LENGTH_LONG).show();
			}
		});

		mainbg = (RelativeLayout) findViewById(R.id.mainbg);
		pref = getApplicationContext().getSharedPreferences("MyPref", 0);
		// When no wallpaper was ever saved, the key falls back to the bgback1 drawable id.
		int bgset = pref.getInt("mywallpaper", R.drawable.bgback1);
		// 83 marks a gallery picture stored as Base64 under "gallarypic"
		if (bgset == 83) {
			String gallarypic = pref.getString("gallarypic", "hahaha");
			// "hahaha" is the default for a missing picture; in that case no background is set and
			// the layout's own background stays.
			if (!gallarypic.equalsIgnoreCase("hahaha")) {
				Global.tmpbitmap = Global.decodeBase64(gallarypic);
				@SuppressWarnings("deprecation")
				Drawable drawable = new BitmapDrawable(getResources(), Global.tmpbitmap);
				mainbg.setBackgroundDrawable(drawable);
			}
		} else {
			// Any value other than 83 is used directly as a drawable resource id.
			mainbg.setBackgroundResource(pref.getInt("mywallpaper", R.drawable.bgback1));
		}
		

	}

	/**
	 * Re-reads the wallpaper preference so a background changed on another screen shows on return,
	 * then requests an interstitial.
	 */
	protected void onRestart() {
		super.onRestart();
		mainbg = (RelativeLayout) findViewById(R.id.mainbg);
		pref = getApplicationContext().getSharedPreferences("MyPref", 0);
		int bgset = pref.getInt("mywallpaper", R.drawable.bgback1);
		if (bgset == 83) {
			String gallarypic = pref.getString("gallarypic", "hahaha");
			if (!gallarypic.equalsIgnoreCase("hahaha")) {
				Global.tmpbitmap = Global.decodeBase64(gallarypic);
				@SuppressWarnings("deprecation")
				Drawable drawable = new BitmapDrawable(getResources(), Global.tmpbitmap);
				mainbg.setBackgroundDrawable(drawable);
			}
		} else {
			mainbg.setBackgroundResource(pref.getInt("mywallpaper", R.drawable.bgback1));
		}
		loadAds();
	}

	/**
	 * Yes dismisses and finishes without saving anything; No only dismisses and leaves the screen
	 * open. Neither button requests an ad here.
	 */
	public void Exitdialog_message(String message) {
		final AlertDialog alertDialog = new AlertDialog.Builder(
				Act_Change_Clock_Color.this).create();
		alertDialog.setTitle(getResources().getString(R.string.app_name));
		alertDialog.setMessage(message);
		alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				finish();
			}
		});
		alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});
		alertDialog.show();
	}

	@SuppressLint("NewApi")
	protected void onPause() {
		// The exit animation is set before super.onPause so leaving uses hold and fade_out.
		overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
		super.onPause();
	}

	/**
	 * AdMob loads asynchronously, so isLoaded right after loadAd is usually true only for an ad
	 * from an earlier call; otherwise nothing is shown.
	 */
	public void loadAds() {
		interstitialAds.loadAd(adRequest1);
		if (interstitialAds.isLoaded()) {
			interstitialAds.show();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		// loadAds runs in both branches, so an interstitial is requested even while the confirm
		// dialog is open.
		if (colorSaved) {
			finish();
		} else {
			Exitdialog_message("Do you want to back without change color ?");
		}
		loadAds();
	}
}
