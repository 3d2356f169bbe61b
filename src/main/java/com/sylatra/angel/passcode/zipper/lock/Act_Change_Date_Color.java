/*
 * Screen for choosing the date's colour: the picked value is saved with CommomPref.setdatecolor
 * and colorSaved is set. Back navigation reads that flag, closing at once after a save or asking
 * through a Yes/No dialog before. The background comes from the "MyPref" wallpaper preference and
 * is reapplied on restart. A banner ad is attached only when connected. The interstitial is
 * requested on back navigation, restart and both dialog buttons, and appears only if already
 * loaded.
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

public class Act_Change_Date_Color extends Activity {
	private Button ok;
	private ColorPicker colorPicker;
	SharedPreferences sp_clock;
	Typeface clock;
	private TextView txt_title;
	private ImageButton imgbtnback;
	/**
	 * True only after OK has been pressed; it stays set for the rest of the screen's life and is
	 * read when the user navigates back.
	 */
	Boolean colorSaved = false;
	private SharedPreferences.Editor editor;
	private SharedPreferences pref;
	RelativeLayout mainbg;
	InterstitialAd interstitialAds;

	/**
	 * Built once and passed to each interstitial load in loadAds.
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

		// The banner is created only with a network; otherwise the container is left empty.
		if (Global.isNetworkConnected(Act_Change_Date_Color.this)) {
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
		txt_title.setText(R.string.changedatecolor);
		txt_title.setTypeface(clock);
		imgbtnback = (ImageButton) findViewById(R.id.imgbtnback);
		imgbtnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On a saved colour the screen finishes and then an interstitial is requested;
				// otherwise the dialog decides.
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
				// Only red, green and blue are kept, so alpha becomes 255: a picked 0x4000FF00 is
				// saved as 0xFF00FF00.
				int RGB = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
				CommomPref.setdatecolor(getApplicationContext(),RGB);
				Toast.makeText(getApplicationContext(), "Color change successfully", Toast.LENGTH_LONG).show();
			}
		});

		mainbg = (RelativeLayout) findViewById(R.id.mainbg);
		pref = getApplicationContext().getSharedPreferences("MyPref", 0);
		// The bgback1 id is the default when no wallpaper has been stored.
		int bgset = pref.getInt("mywallpaper", R.drawable.bgback1);
		// 83 marks a gallery picture stored as Base64 under "gallarypic"
		if (bgset == 83) {
			String gallarypic = pref.getString("gallarypic", "hahaha");
			// The "hahaha" default marks a missing picture; then no background is applied and the
			// layout default remains.
			if (!gallarypic.equalsIgnoreCase("hahaha")) {
				Global.tmpbitmap = Global.decodeBase64(gallarypic);
				@SuppressWarnings("deprecation")
				Drawable drawable = new BitmapDrawable(getResources(), Global.tmpbitmap);
				mainbg.setBackgroundDrawable(drawable);
			}
		} else {
			// Values other than 83 are treated as a drawable resource id.
			mainbg.setBackgroundResource(pref.getInt("mywallpaper", R.drawable.bgback1));
		}

	}

	/**
	 * Runs when returning to this stopped screen, so a wallpaper changed meanwhile is picked up
	 * before an ad request.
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
	 * Unlike the clock screen, both buttons request an interstitial. Yes then finishes without
	 * saving, while No keeps the screen open.
	 */
	public void Exitdialog_message(String message) {
		final AlertDialog alertDialog = new AlertDialog.Builder(
				Act_Change_Date_Color.this).create();
		alertDialog.setTitle(getResources().getString(R.string.app_name));
		alertDialog.setMessage(message);
		alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				loadAds();
				finish();
			}
		});
		alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				loadAds();
			}
		});
		alertDialog.show();
	}

	@SuppressLint("NewApi")
	protected void onPause() {
		// Set before super.onPause so the exit plays hold and fade_out.
		overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
		super.onPause();
	}

	/**
	 * loadAd completes asynchronously, so the isLoaded check usually sees only an ad loaded by an
	 * earlier call.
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
		// loadAds always follows, so with the dialog it runs again when a dialog button is
		// pressed.
		if (colorSaved) {
			finish();
		} else {
			Exitdialog_message("Do you want to back without change color ?");
		}
		loadAds();
	}

}
