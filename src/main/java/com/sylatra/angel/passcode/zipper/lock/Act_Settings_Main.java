/*
 * Settings screen for a lock-screen app. On create it applies the saved wallpaper from the
 * "MyPref" preferences, sets the enable, sound and vibrate switches from stored values, and posts
 * or cancels an ongoing notification to match the enable state. When online it downloads an XML
 * feed in DownloadXML, parses its "item" elements into the static arr_tick list and shows them in
 * a grid through TicktostartAdapter. One onClick handles every tap, toggling preferences or
 * opening other screens. The static Typeface clock is set in FindIDS and reused by the grid rows.
 */
package com.sylatra.angel.passcode.zipper.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lockscreen.adnetwork.DeveloperHelpActivity;
import com.lockscreen.adnetwork.ExitHelpActivity;
import com.lockscreen.adnetwork.ImageLoader;
import com.lockscreen.adnetwork.ticktostart;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Act_Settings_Main extends Activity implements View.OnClickListener {
	private TextView txt_title, textenable, textsetsound, texsetvibrate,
			txtsetting, txtmoreapps;
	private RelativeLayout rel_enable, rel_setsound, rel_setvibrate,
			rel_setting, rel_more;
	private Button btn_setvibrate, btn_setsound, btn_enable;
	private ImageButton imgbtnfav, imgbtnback;
	private String pass, enable;

	/**
	 * Set in FindIDS and read by TicktostartAdapter rows, so FindIDS must run before any row is drawn.
	 */
	public static Typeface clock;

	private SharedPreferences pref;
	private SharedPreferences.Editor editor;

	InterstitialAd interstitialAds; 
	AdRequest adRequest1;
	GridView gridView;
	TicktostartAdapter adapter;
	private LinearLayout mainbg;

	ProgressDialog pDialog;
	NodeList nodelist;
	/**
	 * Replaced by a new list on each finished download, so an adapter built earlier keeps the list
	 * it was given.
	 */
	public static ArrayList<ticktostart> arr_tick = new ArrayList<ticktostart>();

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overridePendingTransition(android.R.anim.fade_in, R.anim.hold);
		setContentView(R.layout.setting_layout);

		Global.appspackage = "market://details?id="
				+ this.getPackageName();

		if (Global.isNetworkConnected(Act_Settings_Main.this)) {
			new DownloadXML().execute(Global.TicktostartURL);
		} else {
			// Offline, no feed is fetched, and the container's own params object is given height 0
			// before the first layout, which collapses the empty feed area.
			LinearLayout feedContainer = (LinearLayout) findViewById(R.id.adView);
			ViewGroup.LayoutParams params = feedContainer.getLayoutParams();
			params.height = 0;
		}

		// The interstitial and its request are only prepared here; loading happens in loadAds.
		interstitialAds = new InterstitialAd(Act_Settings_Main.this);
		interstitialAds.setAdUnitId(Global.interstial);
		adRequest1 = new AdRequest.Builder().build();
		if (Global.isNetworkConnected(getApplicationContext())) {
			AdView mAdView = new AdView(this);
			mAdView.setAdUnitId(Global.banner);
			mAdView.setAdSize(AdSize.BANNER);
			LinearLayout layout = (LinearLayout) this.findViewById(R.id.banner);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(mAdView, params);
			mAdView.loadAd(new AdRequest.Builder().build());
		}

		// FindIDS sets pref as well; the next line reassigns it to the same "MyPref" file through
		// the application context.
		FindIDS();

		pref = getApplicationContext().getSharedPreferences("MyPref", 0);
		editor = pref.edit();

		// "passcode" is returned when no passcode has been saved.
		pass = pref.getString("pass", "passcode");

		mainbg = (LinearLayout) findViewById(R.id.mainbg);
		SharedPreferences prefs = getApplicationContext().getSharedPreferences(
				"MyPref", 0);
		// A stored mywallpaper of 83 selects the gallery picture saved as Base64 under
		// "gallarypic". Any other value is used directly as a drawable resource id. The "hahaha"
		// default marks that no picture was saved, and in that case the background is left as laid
		// out.
		if (prefs.getInt("mywallpaper", R.drawable.bgback1) == 83) {
			String gallarypic = prefs.getString("gallarypic", "hahaha");
			if (!gallarypic.equalsIgnoreCase("hahaha")) {
				Global.tmpbitmap = Global.decodeBase64(gallarypic);
				Drawable d = new BitmapDrawable(getResources(),
						Global.tmpbitmap);
				mainbg.setBackgroundDrawable(d);
			}
		} else {
			mainbg.setBackgroundResource(prefs.getInt("mywallpaper",
					R.drawable.bgback1));
		}
	}

	/**
	 * Binds the views, applies the clock typeface and registers this activity as the click
	 * listener. It then reads the enable, sound and vibrate states and sets the matching switch
	 * art. Because enable also posts or cancels the notification, the notification follows the
	 * stored state each time the screen is created.
	 */
	private void FindIDS() {

		clock = Typeface.createFromAsset(getAssets(), "montereyflf.ttf");

		imgbtnfav = (ImageButton) findViewById(R.id.imgbtnfav);
		imgbtnback = (ImageButton) findViewById(R.id.imgbtnback);

		btn_enable = (Button) findViewById(R.id.btn_enable);
		btn_setsound = (Button) findViewById(R.id.btn_setsound);
		btn_setvibrate = (Button) findViewById(R.id.btn_setvibrate);

		txt_title = (TextView) findViewById(R.id.txt_title);
		textenable = (TextView) findViewById(R.id.textenable);
		textsetsound = (TextView) findViewById(R.id.textsetsound);
		texsetvibrate = (TextView) findViewById(R.id.texsetvibrate);
		txtsetting = (TextView) findViewById(R.id.txtsetting);
		txtmoreapps = (TextView) findViewById(R.id.txtmoreapps);

		txt_title.setTypeface(clock);
		textenable.setTypeface(clock);
		texsetvibrate.setTypeface(clock);
		textsetsound.setTypeface(clock);
		txtsetting.setTypeface(clock);
		txtmoreapps.setTypeface(clock);

		rel_enable = (RelativeLayout) findViewById(R.id.rel_enable);
		rel_setsound = (RelativeLayout) findViewById(R.id.rel_setsound);
		rel_setvibrate = (RelativeLayout) findViewById(R.id.rel_setvibrate);
		rel_setting = (RelativeLayout) findViewById(R.id.rel_setting);
		rel_more = (RelativeLayout) findViewById(R.id.rel_more);

		rel_setting.setOnClickListener(this);
		imgbtnfav.setOnClickListener(this);
		imgbtnback.setOnClickListener(this);
		btn_enable.setOnClickListener(this);
		btn_setvibrate.setOnClickListener(this);
		btn_setsound.setOnClickListener(this);
		rel_enable.setOnClickListener(this);
		rel_setvibrate.setOnClickListener(this);
		rel_setsound.setOnClickListener(this);
		rel_more.setOnClickListener(this);

		pref = getSharedPreferences("MyPref", 0);
		enable = pref.getString("enable", "enable");

		// Global.vibrate and Global.Sound are Boolean objects; onClick later checks them for null
		// before unboxing.
		Global.vibrate = CommomPref.getvibrate(getApplicationContext());
		Global.Sound = CommomPref.getSound(getApplicationContext());

		if (enable.equalsIgnoreCase("enable")) {
			btn_enable.setBackgroundResource(R.drawable.switch_on);
			setNoti();
		} else {
			btn_enable.setBackgroundResource(R.drawable.switch_off);
			setNoti_stop();
		}
		if (Global.Sound) {
			btn_setsound.setBackgroundResource(R.drawable.switch_on);
		} else {
			btn_setsound.setBackgroundResource(R.drawable.switch_off);
		}
		if (Global.vibrate) {
			btn_setvibrate.setBackgroundResource(R.drawable.switch_on);
		} else {
			btn_setvibrate.setBackgroundResource(R.drawable.switch_off);
		}
	}

	@Override
	public void onClick(View v) {

		// The row and the switch inside it share a branch, so tapping either has the same effect.
		if (v.getId() == R.id.rel_setting || v.getId() == R.id.txtsetting) {

			Intent i = new Intent(this, Act_SUB_Settings.class);
			startActivity(i);

		} else if (v.getId() == R.id.rel_enable || v.getId() == R.id.btn_enable) {

			// The state is re-read from preferences rather than trusted from the field, so the
			// flip always starts from what is stored. For example, a stored "enable" stops the
			// notification, commits "disable" and shows switch_off. Any other stored value turns
			// the lock back on.
			pref = getSharedPreferences("MyPref", 0);
			editor = pref.edit();
			enable = pref.getString("enable", "enable");

			if (enable != null) {
				if (enable.equalsIgnoreCase("enable")) {

					setNoti_stop();
					editor.putString("enable", "disable");
					editor.commit();
					btn_enable.setBackgroundResource(R.drawable.switch_off);

				} else {
					setNoti();
					editor.putString("enable", "enable");
					editor.commit();
					btn_enable.setBackgroundResource(R.drawable.switch_on);
				}
			}

		} else if (v.getId() == R.id.rel_setsound
				|| v.getId() == R.id.btn_setsound) {

			// The current value is read fresh and its inverse is written back through CommomPref,
			// with the switch art following the new value.
			Global.Sound = CommomPref.getSound(this);

			if (Global.Sound != null) {
				if (Global.Sound) {
					CommomPref.setSound(this, false);
					btn_setsound.setBackgroundResource(R.drawable.switch_off);
				} else {
					CommomPref.setSound(this, true);
					btn_setsound.setBackgroundResource(R.drawable.switch_on);
				}
			}

		} else if (v.getId() == R.id.rel_setvibrate
				|| v.getId() == R.id.btn_setvibrate) {

			// Works like the sound toggle, but uses the application context for both the read and
			// the write.
			Global.vibrate = CommomPref.getvibrate(getApplicationContext());

			if (Global.vibrate != null) {
				if (Global.vibrate) {
					CommomPref.setvibrate(getApplicationContext(), false);
					btn_setvibrate.setBackgroundResource(R.drawable.switch_off);
				} else {
					CommomPref.setvibrate(getApplicationContext(), true);
					btn_setvibrate.setBackgroundResource(R.drawable.switch_on);
				}
			}

		} else if (v.getId() == R.id.imgbtnfav) {
			if (Global.isNetworkConnected(Act_Settings_Main.this)) {
				Intent i = new Intent(this, DeveloperHelpActivity.class);
				startActivity(i);
			} else {
				Toast.makeText(getApplicationContext(),
						"Opps !! Require internet connection",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.imgbtnback) {

			// Behaves like onBackPressed: online, it opens ExitHelpActivity before finishing;
			// offline, it only finishes.
			if (Global.isNetworkConnected(getApplicationContext())) {
				Intent ExitHelp = new Intent(getApplicationContext(),
						ExitHelpActivity.class);
				ExitHelp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(ExitHelp);
				finish();
			} else {
				finish();
			}
		} else if (v.getId() == R.id.rel_more) {

			if (Global.isNetworkConnected(Act_Settings_Main.this)) {
				// Starting the view intent can throw, for example when no app handles
				// Global.moreapplink; the user then gets a toast instead of a crash.
				try {
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri
							.parse(Global.moreapplink));
					startActivity(goToMarket);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(),
							"Opps.. Something Wrong..!!!", Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Opps !! Require internet connection",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		// Pairs with the transition in onCreate: the old screen holds while this one fades out.
		overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// LockerService is started each time this screen is destroyed, including after the back
		// button calls finish.
		startService();
		// A download still running must not leave its dialog on a destroyed screen.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Repeats the wallpaper logic from onCreate, so a wallpaper saved while another activity
		// was on top shows on return.
		mainbg = (LinearLayout) findViewById(R.id.mainbg);
		SharedPreferences prefs = getApplicationContext().getSharedPreferences(
				"MyPref", 0);
		if (prefs.getInt("mywallpaper", R.drawable.bgback1) == 83) {
			String gallarypic = prefs.getString("gallarypic", "hahaha");
			if (!gallarypic.equalsIgnoreCase("hahaha")) {
				Global.tmpbitmap = Global.decodeBase64(gallarypic);
				Drawable d = new BitmapDrawable(getResources(),
						Global.tmpbitmap);
				mainbg.setBackgroundDrawable(d);
			}
		} else {
			mainbg.setBackgroundResource(prefs.getInt("mywallpaper",
					R.drawable.bgback1));
		}
	}

	/**
	 * loadAd is asynchronous, so isLoaded is usually false right after the request. An ad is shown
	 * only if a previous request has already finished loading.
	 */
	public void loadAds() {
		interstitialAds.loadAd(adRequest1);
		if (interstitialAds.isLoaded()) {
			interstitialAds.show();
		}
	}

	/**
	 * Posts notification id 1 with the ongoing flag, so it cannot be swiped away, and tapping it
	 * reopens this activity. setNoti_stop cancels the same id, so the two must use the same
	 * number.
	 */
	private void setNoti() {

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		int icon = R.drawable.nitiicon;
		CharSequence tickerText = getResources().getString(R.string.app_name);
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);

		@SuppressWarnings("deprecation")
		Intent notificationIntent = new Intent(this, Act_Settings_Main.class);

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		Context context = getApplicationContext();

		CharSequence contentTitle = getResources().getString(
				R.string.app_name);
		CharSequence contentText = "Phone will be locked when enable Zipper Lock";

		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);

		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		int mNotificationId = 1;

		notificationManager.notify(mNotificationId, notification);
	}

	private void setNoti_stop() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Id 1 must match the id used in setNoti.
		notificationManager.cancel(1);
	}

	private void startService() {
		startService(new Intent(this, LockerService.class));
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
	 * The parsed node list is handed between them through the activity field nodelist.
	 */
	private class DownloadXML extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressbar
			pDialog = new ProgressDialog(Act_Settings_Main.this);
			// Set progressbar message
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			// Show progressbar
			pDialog.show();
		}

		@Override
		protected Void doInBackground(String... Url) {
			try {
				URL url = new URL(Url[0]);
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				// Refuse DOCTYPE declarations where the parser supports it
				try {
					dbf.setFeature(
							"http://apache.org/xml/features/disallow-doctype-decl",
							true);
				} catch (Exception ignored) {
				}
				// Entity references are left as reference nodes rather than replaced by their
				// expanded text.
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				// try-with-resources closes the stream even when parsing throws.
				try (InputStream in = url.openStream()) {
					Document doc = db.parse(new InputSource(in));
					doc.getDocumentElement().normalize();

					// Locate the Tag Name
					nodelist = doc.getElementsByTagName("item");
				}

			} catch (Exception e) {
				// Any failure is only logged. nodelist keeps its earlier value, which is null on
				// the first run, so onPostExecute then builds an empty list.
				Log.e("Error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// A fresh list is created so that rows from an earlier download are not mixed in.
			arr_tick = new ArrayList<ticktostart>();

			if (nodelist != null) {
				for (int temp = 0; temp < nodelist.getLength(); temp++) {

					Node nNode = nodelist.item(temp);

					ticktostart tickss = new ticktostart();
					// getElementsByTagName returns only elements, so this cast holds for every
					// node in the list.
					Element eElement = (Element) nNode;
					tickss.id = getNode("id", eElement);
					tickss.name = getNode("name", eElement);
					tickss.Applink = getNode("Applink", eElement);
					tickss.iconlink = getNode("iconlink", eElement);

					// Only the fifth item (index 4) is copied into Global. A feed with fewer than
					// five items leaves the Global values as they were.
					if (temp == 4) {
						Global.appslink = tickss.Applink;
						Global.appsname = tickss.name;
						Global.appsicon = tickss.iconlink;
					}

					arr_tick.add(tickss);
				}
			}
			// A screen destroyed meanwhile (rotated or closed) has dismissed the dialog in
			// onDestroy, and its layout is gone.
			if (isDestroyed()) {
				return;
			}
			// Setdata runs before the dialog is dismissed, so the grid is in place when the dialog
			// closes.
			Setdata();
			// Close progressbar
			pDialog.dismiss();
		}
	}

	/**
	 * Returns the value of the first child of the first <sTag> inside eElement. For
	 * <name>Foo</name>, sTag "name" gives "Foo"; a missing or empty <sTag> gives "".
	 */
	static String getNode(String sTag, Element eElement) {
		// The search covers all descendants of eElement, not just its direct children, so a nested
		// tag with the same name can match.
		NodeList nlTags = eElement.getElementsByTagName(sTag);
		if (nlTags.getLength() == 0) {
			return "";
		}
		NodeList nlList = nlTags.item(0).getChildNodes();

		// This is the first child node. For element content such as "<name><b>x</b></name>" it is
		// an element, whose getNodeValue is null rather than "".
		Node nValue = nlList.item(0);

		return nValue == null ? "" : nValue.getNodeValue();
	}

	private void Setdata() {
		// The network is checked again here. If the connection dropped during the download, no
		// grid is added and rel_more stays as laid out, though the dialog is still dismissed.
		if (Global.isNetworkConnected(Act_Settings_Main.this)) {

			LinearLayout feedContainer = (LinearLayout) findViewById(R.id.adView);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View feedView = inflater.inflate(R.layout.adview_layout, null);
			// Each call adds another inflated feed view to the container.
			feedContainer.addView(feedView);

			gridView = (GridView) feedView.findViewById(R.id.gridView1);
			adapter = new TicktostartAdapter(arr_tick, Act_Settings_Main.this);
			gridView.setAdapter(adapter);
			rel_more.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onBackPressed() {
		// Online, back goes to ExitHelpActivity before this screen finishes; offline, it just
		// finishes.
		if (Global.isNetworkConnected(getApplicationContext())) {
			Intent ExitHelp = new Intent(getApplicationContext(),
					ExitHelpActivity.class);
			ExitHelp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(ExitHelp);
			finish();
		} else {
			finish();
		}
	}

	/**
	 * itemList and orgItemList refer to the very list passed in, so the grid shows whatever that
	 * list holds.
	 */
	public class TicktostartAdapter extends ArrayAdapter<ticktostart> {

		private LayoutInflater.Filter itemFilter;
		private List<ticktostart> itemList;
		private List<ticktostart> orgItemList;
		private Context context;
		public ImageLoader imageLoader;

		/**
		 * The same list object is handed to ArrayAdapter and stored in both fields.
		 */
		public TicktostartAdapter(List<ticktostart> itemList, Context ctx) {
			super(ctx, R.layout.adview_listitem, itemList);
			this.itemList = itemList;
			this.context = ctx;
			this.orgItemList = itemList;
			// The image loader is built with the activity's application context, not ctx.
			imageLoader = new ImageLoader(getApplicationContext());
		}

		public int getCount() {
			return this.itemList.size();
		}

		public ticktostart getItem(int position) {
			return this.itemList.get(position);
		}

		public long getItemId(int position) {
			return this.itemList.get(position).hashCode();
		}

		/**
		 * A new row is inflated on every call and convertView is never reused. The row's data
		 * object is stored as its tag so the click listener can read it back from the clicked
		 * view.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = convertView;
			try {
				ticktostart c = itemList.get(position);
				String name = c.name;
				String iconlink = c.iconlink;
				final String Applink = c.Applink;

				LayoutInflater inflater = (LayoutInflater) Act_Settings_Main.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				vi = inflater.inflate(R.layout.adview_listitem, null);

				TextView title = (TextView) vi.findViewById(R.id.appname);
				ImageView thumb_image = (ImageView) vi
						.findViewById(R.id.appicon);

				// A row pointing at this app's own store link shows the name and icon taken from
				// the fifth feed item instead of its own.
				if (Applink
						.equalsIgnoreCase(Global.appspackage)) {
					title.setText(Global.appsname);
					title.setTypeface(clock);
					imageLoader.DisplayImage(Global.appsicon, thumb_image);
				} else {
					title.setText(name);
					title.setTypeface(clock);
					imageLoader.DisplayImage(iconlink, thumb_image);
				}

				vi.setTag(c);
				vi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						ticktostart temp1 = (ticktostart) v.getTag();

						// For this app's own row the link comes from Global.appslink, the fifth
						// feed item's Applink; for other rows it is the row's own link.
						if (temp1.Applink
								.equalsIgnoreCase(Global.appspackage)) {

							try {
								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse(Global.appslink));
								startActivity(goToMarket);
							} catch (Exception e) {

								try {
									String doc = Global.appslink
											.replace(
													"market://details?id=",
													"https://play.google.com/store/apps/details?id=");
									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW, Uri.parse(doc));
									startActivity(goToMarket);
								} catch (Exception e1) {
									Toast.makeText(getApplicationContext(),
											"Opps.. Something Wrong..!!!",
											Toast.LENGTH_LONG).show();
								}
							}

						} else {
							try {
								Intent goToMarket = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse(temp1.Applink));
								startActivity(goToMarket);
							} catch (Exception e) {
								try {
									String doc = temp1.Applink
											.replace(
													"market://details?id=",
													"https://play.google.com/store/apps/details?id=");

									Intent goToMarket = new Intent(
											Intent.ACTION_VIEW, Uri.parse(doc));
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

			} catch (Exception e) {
				// Any failure while building the row is printed, and the method returns whatever
				// vi holds at that point.
				System.out.println(e.toString());
			}
			return vi;
		}

	}
}
