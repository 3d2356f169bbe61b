/*
 * Robolectric tests for the theme screen and the clock and date colour screens. The theme test
 * runs a local feed server, opens the settings screen and then the theme screen, and checks the
 * feed icon links, the theme choice and the favourite button both online and offline. The two
 * colour tests share two helpers: pickAndSave drags on the picker and saves with OK, then
 * backAsksFirst opens a fresh screen and checks the leave-without-saving dialog.
 */
package com.sylatra.angel.passcode.zipper.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lockscreen.adnetwork.DeveloperHelpActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.function.ToIntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeAndColorTest {

	/**
	 * Robolectric resets application state between tests, so preferences read through this start
	 * at their defaults in each test; the clock test's opening white check relies on that.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void themeTapSavesThemeAndIconRowOpensLinks() throws Exception {
		// The server must be up before any screen asks for the feed; the finally block stops it
		// even when an assertion fails.
		HttpServer server = FeedServer.start();
		try {
			// the settings screen, started first, learns the own entry from the feed's fifth item
			SettingsMainTest.start(Act_Settings_Main.class);
			// The theme screen is only started once this value is set, so it sees it from the
			// start.
			FeedServer.idleUntil(() -> Global.appslink != null);
			Activity screen = SettingsMainTest.start(Act_Change_Theme.class);
			LinearLayout row = screen.findViewById(R.id.adView);
			// Six children means the feed's icons have been added; clicking earlier would reach
			// children that do not exist yet.
			FeedServer.idleUntil(() -> row.getChildCount() == 6);

			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// starts made since the one before.
			row.getChildAt(0).performClick();
			assertEquals("market://details?id=com.example.photoframes",
					shadowOf(screen).getNextStartedActivity().getDataString());
			row.getChildAt(1).performClick();
			assertEquals("market://details?id=com.example.torchlight",
					shadowOf(screen).getNextStartedActivity().getDataString());

			screen.findViewById(R.id.theme3).performClick();
			// The preference and the static field are both checked, so the choice is stored and
			// also applied to the running lock view.
			assertEquals(2, CommomPref.getBackground1(app));
			assertEquals(2, LockScreenView.theme);
			assertEquals("Change Theme Successfully !!", ShadowToast.getTextOfLatestToast());

			screen.findViewById(R.id.imgbtnfav).performClick();
			assertEquals(DeveloperHelpActivity.class.getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			SettingsMainTest.offline(app);
			screen.findViewById(R.id.imgbtnfav).performClick();
			// Null because the earlier start was already taken off the queue and the offline click
			// starts nothing.
			assertNull(shadowOf(screen).getNextStartedActivity());
			assertEquals("Opps !! Require internet connection", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop(0);
		}
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same and the meta state is 0, which is enough for a
		// view's own touch handling.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Picks green at the top, a third of the way across, and saves it with OK. */
	private void pickAndSave(Class<? extends Activity> screenClass, ToIntFunction<Application> saved) {
		Activity screen = SettingsMainTest.start(screenClass);
		View picker = screen.findViewById(R.id.colorPicker);
		// A zero width would mean no layout has run, and every touch coordinate below would
		// collapse to 0.
		assertTrue(picker.getWidth() > 0);
		touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f, picker.getHeight());
		// The touch-down point differs from the end point, so the saved colour proves the picker
		// followed the move and did not keep the first touch.
		touch(picker, MotionEvent.ACTION_MOVE, picker.getWidth() / 3f, 0);
		screen.findViewById(R.id.button).performClick();
		// The getter is passed in, for example CommomPref::getclockcolor, so one helper serves
		// both screens.
		assertEquals(Color.GREEN, saved.applyAsInt(app));
		// After a save, back finishes at once with no dialog, unlike the unsaved case below.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	/** Back with nothing saved asks first: No stays, Yes closes. */
	private void backAsksFirst(Class<? extends Activity> screenClass) {
		// A new screen instance has saved nothing itself, even though the preference was already
		// written by pickAndSave.
		Activity screen = SettingsMainTest.start(screenClass);
		screen.findViewById(R.id.imgbtnback).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to back without change color ?",
				shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs any work the button posted, so the finishing check sees its effect.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void clockColorSavesPickedColorAndAsksBeforeLeavingUnsaved() {
		assertEquals(Color.WHITE, CommomPref.getclockcolor(app));
		pickAndSave(Act_Change_Clock_Color.class, CommomPref::getclockcolor);
		backAsksFirst(Act_Change_Clock_Color.class);
	}

	@Test
	public void dateColorSavesPickedColorAndAsksBeforeLeavingUnsaved() {
		pickAndSave(Act_Change_Date_Color.class, CommomPref::getdatecolor);
		// The clock colour is still white after a date pick, so the two screens write separate
		// preferences.
		assertEquals(Color.WHITE, CommomPref.getclockcolor(app));
		backAsksFirst(Act_Change_Date_Color.class);
	}
}
