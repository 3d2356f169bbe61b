/*
 * Robolectric tests for the settings screens, driven only through their views, stored MyPref
 * values and shadows of system services. The helpers start a screen through its full lifecycle,
 * cut the network, read the resource a background was created from, and fetch notification 1 or
 * the next started activity. Feed tests start FeedServer first and wait for the feed container to
 * gain a child, because the download runs off the main thread and posts back.
 */
package com.sylatra.angel.passcode.zipper.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.google.android.gms.ads.AdView;
import com.lockscreen.adnetwork.DeveloperHelpActivity;
import com.lockscreen.adnetwork.ExitHelpActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsMainTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences pref = app.getSharedPreferences("MyPref", 0);

	/**
	 * setup() runs create, start, postCreate, resume and visible, so any download the screen
	 * begins in onCreate is already under way on return.
	 */
	static Activity start(Class<? extends Activity> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/**
	 * A null active network makes Global.isNetworkConnected return false.
	 */
	static void offline(Context context) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/**
	 * Compares by the resource id the background was created from, so the same check works for
	 * switch states and wallpapers.
	 */
	static int shownRes(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Id 1 is the notification that follows the enable switch; null means none is showing.
	 */
	private Notification notification() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
	}

	private Intent nextStarted(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void startShowsStoredSwitchesWallpaperBannerAndNotification() {
		// Set before start, so the sound switch shows the stored off state while the other
		// switches keep their on defaults.
		CommomPref.setSound(app, false);
		Activity screen = start(Act_Settings_Main.class);
		assertEquals("Zipper Lock", ((TextView) screen.findViewById(R.id.txt_title)).getText());
		assertEquals(R.drawable.switch_on, shownRes(screen.findViewById(R.id.btn_enable)));
		assertEquals(R.drawable.switch_off, shownRes(screen.findViewById(R.id.btn_setsound)));
		assertEquals(R.drawable.switch_on, shownRes(screen.findViewById(R.id.btn_setvibrate)));
		// With no mywallpaper key stored, the screen background is bgback1.
		assertEquals(R.drawable.bgback1, shownRes(screen.findViewById(R.id.mainbg)));
		LinearLayout banner = screen.findViewById(R.id.banner);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertNotNull(notification());

		// After disabling, a second start shows the switch off, and the notification from the
		// first start is gone.
		pref.edit().putString("enable", "disable").commit();
		screen = start(Act_Settings_Main.class);
		assertEquals(R.drawable.switch_off, shownRes(screen.findViewById(R.id.btn_enable)));
		assertNull(notification());
	}

	@Test
	public void enableSwitchFlipsFlagAndNotificationWhichOpensSettings() {
		Activity screen = start(Act_Settings_Main.class);
		// The row and the switch itself toggle the same flag. Here the row writes "disable" and
		// the notification disappears.
		screen.findViewById(R.id.rel_enable).performClick();
		assertEquals("disable", pref.getString("enable", null));
		assertNull(notification());
		assertEquals(R.drawable.switch_off, shownRes(screen.findViewById(R.id.btn_enable)));

		screen.findViewById(R.id.btn_enable).performClick();
		assertEquals("enable", pref.getString("enable", null));
		assertEquals(R.drawable.switch_on, shownRes(screen.findViewById(R.id.btn_enable)));
		// Tapping the notification reopens Act_Settings_Main.
		Intent open = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals(Act_Settings_Main.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void soundAndVibrateSwitchesFlipStoredValues() {
		Activity screen = start(Act_Settings_Main.class);
		// Sound and vibrate follow the same pattern: either the switch or its row flips the stored
		// boolean and the drawable.
		screen.findViewById(R.id.btn_setsound).performClick();
		assertFalse(CommomPref.getSound(app));
		assertEquals(R.drawable.switch_off, shownRes(screen.findViewById(R.id.btn_setsound)));
		screen.findViewById(R.id.rel_setsound).performClick();
		assertTrue(CommomPref.getSound(app));

		screen.findViewById(R.id.rel_setvibrate).performClick();
		assertFalse(CommomPref.getvibrate(app));
		assertEquals(R.drawable.switch_off, shownRes(screen.findViewById(R.id.btn_setvibrate)));
		screen.findViewById(R.id.btn_setvibrate).performClick();
		assertTrue(CommomPref.getvibrate(app));
		assertEquals(R.drawable.switch_on, shownRes(screen.findViewById(R.id.btn_setvibrate)));
	}

	@Test
	public void feedGridShowsItemsAndOwnEntryShowsFifthItem() throws Exception {
		// Started before the screen, so Global's feed URLs already point at the local server when
		// loading begins.
		HttpServer server = FeedServer.start();
		try {
			Activity screen = start(Act_Settings_Main.class);
			LinearLayout container = screen.findViewById(R.id.adView);
			// The container gains a child only after the download finishes and the grid is added.
			FeedServer.idleUntil(() -> container.getChildCount() > 0);
			GridView grid = screen.findViewById(R.id.gridView1);
			assertEquals(6, grid.getAdapter().getCount());
			assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_more).getVisibility());

			View first = grid.getAdapter().getView(0, null, grid);
			// Position 1 holds the app's own entry, which the test expects to show the feed's
			// fifth item, second in the grid.
			View own = grid.getAdapter().getView(1, null, grid);
			assertEquals("Photo Frames", ((TextView) first.findViewById(R.id.appname)).getText());
			assertEquals("Torch Light", ((TextView) own.findViewById(R.id.appname)).getText());
			ImageView icon = own.findViewById(R.id.appicon);
			// The icon arrives in a separate load, so the test waits for it before clicking.
			FeedServer.idleUntil(() -> icon.getDrawable() != null);

			// Each click opens the market details link that comes from its item.
			first.performClick();
			assertEquals("market://details?id=com.example.photoframes",
					nextStarted(screen).getDataString());
			own.performClick();
			assertEquals("market://details?id=com.example.torchlight",
					nextStarted(screen).getDataString());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void feedItemsWithMissingOrEmptyTagsStillShow() throws Exception {
		HttpServer server = FeedServer.start();
		// An extra context on the same server serves a one-item feed with an empty name tag and no
		// icon tag.
		server.createContext("/partial.xml", exchange -> {
			byte[] body = ("<items><item><id>1</id><name/><Applink>market://details?id=a</Applink>"
					+ "</item></items>").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		// Both URLs point at the partial feed, so the main grid and the theme screen's row both
		// parse that single item.
		Global.TicktostartURL = Global.HoriZontal_URL =
				Global.TicktostartURL.replace("ticktostart", "partial");
		try {
			Activity screen = start(Act_Settings_Main.class);
			LinearLayout container = screen.findViewById(R.id.adView);
			FeedServer.idleUntil(() -> container.getChildCount() > 0);
			assertEquals(1, ((GridView) screen.findViewById(R.id.gridView1)).getAdapter().getCount());
			LinearLayout row = start(Act_Change_Theme.class).findViewById(R.id.adView);
			// The theme screen's feed row must end up with exactly one child from the same item.
			FeedServer.idleUntil(() -> row.getChildCount() == 1);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void screenClosedDuringDownloadDropsItsDialogAndRow() {
		// Both screens that download a feed go through the same teardown check.
		for (Class<? extends Activity> screenClass : new Class[] { Act_Settings_Main.class,
				Act_Change_Theme.class }) {
			List<Runnable> downloads = new ArrayList<>();
			// Downloads are queued instead of run, so the screen can be destroyed while its task
			// is still pending.
			ShadowPausedAsyncTask.overrideExecutor(downloads::add);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass)
					.setup();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			controller.pause().stop().destroy();
			// Running the queued work after destroy delivers its result to a dead screen, which
			// must dismiss the dialog and add no row.
			downloads.forEach(Runnable::run);
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(loading.isShowing());
			assertEquals(0, ((LinearLayout) controller.get().findViewById(R.id.adView)).getChildCount());
		}
	}

	@Test
	public void offlineTheFeedTakesNoSpaceAndLinksToast() {
		offline(app);
		Activity screen = start(Act_Settings_Main.class);
		// Offline, the feed container collapses to zero height and no banner ad is added.
		assertEquals(0, screen.findViewById(R.id.adView).getLayoutParams().height);
		assertEquals(0, ((LinearLayout) screen.findViewById(R.id.banner)).getChildCount());

		screen.findViewById(R.id.rel_more).performClick();
		// Offline, more apps only shows a toast, favourite starts nothing, and back finishes
		// without opening the exit screen.
		assertEquals("Opps !! Require internet connection", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.imgbtnfav).performClick();
		assertNull(nextStarted(screen));
		screen.findViewById(R.id.imgbtnback).performClick();
		assertNull(nextStarted(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void onlineRowsOpenMoreAppsFavouriteAndExit() throws Exception {
		// Starting and immediately stopping the server leaves Global pointing at a port nothing
		// listens on, so the download fails.
		FeedServer.start().stop(0);
		Activity screen = start(Act_Settings_Main.class);
		// an unreachable feed still leaves an empty grid and the more-apps row
		LinearLayout container = screen.findViewById(R.id.adView);
		// A failed download still adds the grid, just empty, and the more-apps row stays visible.
		FeedServer.idleUntil(() -> container.getChildCount() > 0);
		assertEquals(0, ((GridView) screen.findViewById(R.id.gridView1)).getAdapter().getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_more).getVisibility());
		screen.findViewById(R.id.rel_more).performClick();
		// Online, more apps opens Global.moreapplink, favourite opens DeveloperHelpActivity, and
		// back starts ExitHelpActivity and then finishes.
		assertEquals(Global.moreapplink, nextStarted(screen).getDataString());
		screen.findViewById(R.id.imgbtnfav).performClick();
		assertEquals(DeveloperHelpActivity.class.getName(),
				nextStarted(screen).getComponent().getClassName());
		screen.onBackPressed();
		assertEquals(ExitHelpActivity.class.getName(),
				nextStarted(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void settingsRowOpensSubSettingsWhichOpensEachScreen() {
		Activity screen = start(Act_Settings_Main.class);
		screen.findViewById(R.id.rel_setting).performClick();
		Intent sub = nextStarted(screen);
		assertEquals(Act_SUB_Settings.class.getName(), sub.getComponent().getClassName());

		// The sub-settings screen is built from the exact intent the main screen started.
		Activity subScreen = Robolectric.buildActivity(Act_SUB_Settings.class, sub).setup().get();
		// Parallel arrays: the row at index i must open the class at opens[i].
		int[] rows = { R.id.txttheme, R.id.txtclockcolor, R.id.txtdatecolor };
		Class<?>[] opens = { Act_Change_Theme.class, Act_Change_Clock_Color.class,
				Act_Change_Date_Color.class };
		for (int i = 0; i < rows.length; i++) {
			subScreen.findViewById(rows[i]).performClick();
			assertEquals(opens[i].getName(), nextStarted(subScreen).getComponent().getClassName());
		}
		subScreen.findViewById(R.id.imgbtnback).performClick();
		assertTrue(subScreen.isFinishing());
	}

	@Test
	public void wallpaperIsStoredDrawableOrGalleryPicture() {
		// A stored drawable id is shown directly as the wallpaper.
		pref.edit().putInt("mywallpaper", R.drawable.lock_theme2).commit();
		assertEquals(R.drawable.lock_theme2,
				shownRes(start(Act_Settings_Main.class).findViewById(R.id.mainbg)));

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.PNG, 100, png);
		// With mywallpaper set to 83 and a Base64 PNG stored under gallarypic, every screen shows
		// the decoded 7x5 picture, which the test checks by its width.
		pref.edit().putInt("mywallpaper", 83)
				.putString("gallarypic", Base64.encodeToString(png.toByteArray(), 0)).commit();
		for (Class<? extends Activity> screen : new Class[] { Act_Settings_Main.class,
				Act_Change_Theme.class, Act_Change_Clock_Color.class, Act_Change_Date_Color.class }) {
			View bg = start(screen).findViewById(R.id.mainbg);
			assertEquals(7, ((BitmapDrawable) bg.getBackground()).getBitmap().getWidth());
		}
	}
}
