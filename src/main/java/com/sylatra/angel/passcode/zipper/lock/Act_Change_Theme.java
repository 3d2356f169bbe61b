/*
 * Shows a screen where the user picks one of four lock-screen themes by tapping an image, and
 * tiles the background with the stored wallpaper. Each theme tap saves an index through
 * CommomPref, copies it into LockScreenView.theme and tries to show an interstitial ad. When
 * online, onCreate starts DownloadXML, which fetches an XML feed off the UI thread and stores its
 * item nodes in a field. onPostExecute then turns those nodes into the static arr_tick list and
 * calls Setdata, which adds one clickable icon per entry to the adView strip. The dialog shown in
 * onPreExecute is dismissed either at the end of onPostExecute or in onDestroy.
 */
package com.sylatra.angel.passcode.zipper.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lockscreen.adnetwork.DeveloperHelpActivity;
import com.lockscreen.adnetwork.ImageLoader;
import com.lockscreen.adnetwork.horizontal;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Act_Change_Theme extends Activity implements View.OnClickListener {
	private LinearLayout mainbg;
	NodeList nodelist;
	private ImageButton imgbtnback, imgbtnfav;
	private ImageView theme1, theme2, theme3, theme4;
	Typeface clock;
	ImageView imageView;
	/**
	 * Static, so it outlives this screen; each finished download replaces it with a fresh list
	 * rather than appending to the old one.
	 */
	public static ArrayList<horizontal> arr_tick = new ArrayList<horizontal>();
	public ImageLoader imageLoader;
	ProgressDialog pDialog;
	InterstitialAd interstitialAds;
	AdRequest adRequest1;
	private TextView txt_title;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in, R.anim.hold);
		setContentView(R.layout.theme);

		// Without a connection no download starts, so no dialog appears and the icon strip stays
		// empty.
		if (Global.isNetworkConnected(Act_Change_Theme.this)) {
			new DownloadXML().execute(Global.HoriZontal_URL);
		}
		// The ad is only configured here; loadAds is what loads it and possibly shows it, each
		// time a theme, back or close action happens.
		interstitialAds = new InterstitialAd(this);
		interstitialAds.setAdUnitId(Global.interstial);
		adRequest1 = new AdRequest.Builder().build();

		clock = Typeface.createFromAsset(getAssets(), "montereyflf.ttf");

		imgbtnfav = (ImageButton) findViewById(R.id.imgbtnfav);
		imgbtnback = (ImageButton) findViewById(R.id.imgbtnback);
		theme1 = (ImageView) findViewById(R.id.theme1);
		theme2 = (ImageView) findViewById(R.id.theme2);
		theme3 = (ImageView) findViewById(R.id.theme3);
		theme4 = (ImageView) findViewById(R.id.theme4);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setTypeface(clock);
		imgbtnback.setOnClickListener(this);
		imgbtnfav.setOnClickListener(this);
		theme1.setOnClickListener(this);
		theme2.setOnClickListener(this);
		theme3.setOnClickListener(this);
		theme4.setOnClickListener(this);

		mainbg = (LinearLayout) findViewById(R.id.mainbg);

		SharedPreferences pref = getApplicationContext().getSharedPreferences(
				"MyPref", 0); // 0 - for private mode
		// The stored value 83 selects the gallery-picture path, which decodes a Base64 string from
		// preferences; any other value is used directly as a drawable resource id, with bgback1
		// when nothing is stored.
		if (pref.getInt("mywallpaper", R.drawable.bgback1) == 83) {
			String gallarypic = pref.getString("gallarypic", "hahaha");
			// "hahaha" is the default returned when no gallery picture was saved; in that case the
			// layout keeps its own background.
			if (!gallarypic.equalsIgnoreCase("hahaha")) {
				Global.tmpbitmap = Global.decodeBase64(gallarypic);
				@SuppressWarnings("deprecation")
				Drawable d = new BitmapDrawable(getResources(),
						Global.tmpbitmap);
				mainbg.setBackgroundDrawable(d);
			}
		} else {
			mainbg.setBackgroundResource(pref.getInt("mywallpaper",
					R.drawable.bgback1));
		}

	}

	/**
	 * Each view is matched by id; a view with any other id does nothing.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.imgbtnfav) {
			if (Global.isNetworkConnected(Act_Change_Theme.this)) {
				Intent i = new Intent(Act_Change_Theme.this,
						DeveloperHelpActivity.class);
				startActivity(i);
			} else {
				Toast.makeText(getApplicationContext(),
						"Opps !! Require internet connection",
						Toast.LENGTH_SHORT).show();
			}
		}

		else if (v.getId() == R.id.imgbtnback) {
			// finish only schedules closing, so loadAds still runs and may show an ad over the
			// closing screen.
			finish();
			loadAds();
		}

		else if (v.getId() == R.id.theme1) {

			// Writes theme index 0 (theme2 to theme4 use 1 to 3), then reads it back, so
			// LockScreenView.theme holds whatever CommomPref returns for the stored value.
			CommomPref.setBackground1(getApplicationContext(), 0);
			LockScreenView.theme = CommomPref
					.getBackground1(Act_Change_Theme.this);
			loadAds();
			Toast.makeText(getApplicationContext(),
					"Change Theme Successfully !!", Toast.LENGTH_SHORT).show();

		}

		else if (v.getId() == R.id.theme2) {

			CommomPref.setBackground1(getApplicationContext(), 1);
			LockScreenView.theme = CommomPref
					.getBackground1(Act_Change_Theme.this);
			loadAds();
			Toast.makeText(getApplicationContext(),
					"Change Theme Successfully !!", Toast.LENGTH_SHORT).show();

		}

		else if (v.getId() == R.id.theme3) {

			CommomPref.setBackground1(getApplicationContext(), 2);
			LockScreenView.theme = CommomPref
					.getBackground1(Act_Change_Theme.this);
			loadAds();
			Toast.makeText(getApplicationContext(),
					"Change Theme Successfully !!", Toast.LENGTH_SHORT).show();

		}

		else if (v.getId() == R.id.theme4) {

			CommomPref.setBackground1(getApplicationContext(), 3);
			LockScreenView.theme = CommomPref
					.getBackground1(Act_Change_Theme.this);
			Toast.makeText(getApplicationContext(),
					"Change Theme Successfully !!", Toast.LENGTH_SHORT).show();
			loadAds();
		}

	}

	public void loadAds() {
		// The show happens only if the ad reports itself loaded when checked; otherwise this call
		// shows nothing.
		interstitialAds.loadAd(adRequest1);
		if (interstitialAds.isLoaded()) {
			interstitialAds.show();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		// Leaves the screen first, then tries the ad, the same order the back button uses.
		super.onBackPressed();
		loadAds();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the fade-in set in onCreate, so leaving fades this screen out.
		overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
	}

	@Override
	protected void onDestroy() {
		// A download still running must not leave its dialog on a destroyed screen.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onRestart() {
		super.onRestart();

		// Re-reads the preferences on return so the background matches the wallpaper stored now,
		// with the same 83 and "hahaha" rules as onCreate.
		mainbg = (LinearLayout) findViewById(R.id.mainbg);

		SharedPreferences pref = getApplicationContext().getSharedPreferences(
				"MyPref", 0); // 0 - for private mode
		if (pref.getInt("mywallpaper", R.drawable.bgback1) == 83) {
			String gallarypic = pref.getString("gallarypic", "hahaha");
			if (!gallarypic.equalsIgnoreCase("hahaha")) {
				Global.tmpbitmap = Global.decodeBase64(gallarypic);
				Drawable d = new BitmapDrawable(getResources(),
						Global.tmpbitmap);
				mainbg.setBackgroundDrawable(d);
			}
		} else {
			mainbg.setBackgroundResource(pref.getInt("mywallpaper",
					R.drawable.bgback1));
		}
	}

	private class DownloadXML extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the download, and stores the dialog in the activity
			// field so onDestroy can dismiss it.
			pDialog = new ProgressDialog(Act_Change_Theme.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try {
				// Only the first URL passed to execute is used.
				URL url = new URL(Url[0]);

				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				try {
					// External entities are switched off before the builder is created; a parser
					// that rejects these features is used with its defaults.
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException e) {
					// parser does not support these features
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				// The stream is closed when parsing ends, including when parsing throws.
				try (InputStream in = url.openStream()) {
					Document doc = db.parse(new InputSource(in));
					doc.getDocumentElement().normalize();
					// Any exception is only logged, which leaves nodelist unchanged, null if no
					// download ever succeeded.
					nodelist = doc.getElementsByTagName("item");
				}

			} catch (Exception e) {
				Log.e("Error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {

			// The list is rebuilt even when the download failed, so a failure leaves it empty
			// rather than holding stale entries.
			arr_tick = new ArrayList<horizontal>();

			// nodelist stays null when the download failed
			if (nodelist != null) {
				for (int temp = 0; temp < nodelist.getLength(); temp++) {
					Node nNode = nodelist.item(temp);
					horizontal tickss = new horizontal();

					// getElementsByTagName returns only elements, so this cast holds; missing
					// child tags are handled by getNode.
					Element eElement = (Element) nNode;
					tickss.id = Act_Settings_Main.getNode("id", eElement);
					tickss.Applink = Act_Settings_Main.getNode("Applink", eElement);
					tickss.iconlink = Act_Settings_Main.getNode("iconlink", eElement);
					arr_tick.add(tickss);
				}
			}
			// A screen destroyed meanwhile (rotated or closed) has dismissed the dialog in
			// onDestroy, and its layout is gone.
			if (isDestroyed()) {
				return;
			}
			// Icons are added before the dialog is dismissed, so the strip is filled when the
			// dialog disappears.
			Setdata();
			pDialog.dismiss();
		}
	}

	@SuppressLint("NewApi")
	private void Setdata() {
		// Checks the connection again, because it may have dropped while the download ran;
		// offline, the strip stays empty.
		if (Global.isNetworkConnected(Act_Change_Theme.this)) {
			imageLoader = new ImageLoader(getApplicationContext());
			LinearLayout lin = (LinearLayout) findViewById(R.id.adView);

			for (int i = 0; i < arr_tick.size(); i++) {
				imageView = new ImageView(this);
				imageView.setPadding(8, 8, 8, 8);

				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				// Icons are square, one eighth of the screen height: on a 1920-pixel-high display
				// each is 240 by 240 pixels, plus 8 pixels of padding on every side.
				int height = size.y;

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						height / 8, height / 8);
				imageView.setLayoutParams(layoutParams);

				horizontal c = arr_tick.get(i);
				String iconlink = c.iconlink;
				String Applink = c.Applink;

				// The entry whose Applink equals Global.appspackage gets Global.appslink as its
				// tag and Global.appsicon as its image; every other entry uses its own link and
				// icon.
				if (Applink.equalsIgnoreCase(Global.appspackage)) {
					imageView.setTag(Global.appslink);
					imageLoader.DisplayImage(Global.appsicon, imageView);
				} else {
					imageView.setTag(Applink);
					imageLoader.DisplayImage(iconlink, imageView);
				}
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag set above decides the target; it is compared with
						// Global.appspackage to choose between opening Global.appslink and opening
						// the tag itself as a URI.
						String temp1 = (String) v.getTag();
						if (temp1.equalsIgnoreCase(Global.appspackage)) {
							Intent goToMarket = null;
							try {
								goToMarket = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse(Global.appslink));
								startActivity(goToMarket);
							} catch (Exception e) {
								try {
									String link = Global.appslink.replace(
											"market://details?id=",
											"https://play.google.com/store/apps/details?id=");
									goToMarket = new Intent(
											Intent.ACTION_VIEW, Uri.parse(link));
									startActivity(goToMarket);
								} catch (Exception e1) {
									Toast.makeText(getApplicationContext(),
											"Opps.. Something Wrong..!!!",
											Toast.LENGTH_LONG).show();
								}
							}
						} else {
							Intent goToMarket = null;
							try {
								goToMarket = new Intent(
										Intent.ACTION_VIEW, Uri.parse(temp1));
								startActivity(goToMarket);
							} catch (Exception e) {
								try {
									// The same rewrite as above, applied to the entry's own link;
									// a link without the market prefix is left as it is and tried
									// once more.
									String link = temp1
											.replace(
													"market://details?id=",
													"https://play.google.com/store/apps/details?id=");
									goToMarket = new Intent(
											Intent.ACTION_VIEW, Uri.parse(link));
									startActivity(goToMarket);
								} catch (Exception e1) {
									Toast.makeText(getApplicationContext(),
											"Opps.. Something Wrong..!!!",
											Toast.LENGTH_LONG).show();
								}
							}
						}
					}
				});
				// Icons are appended in feed order, so the strip shows entries in the order the
				// XML lists them.
				lin.addView(imageView);
			}
		}
	}
}
