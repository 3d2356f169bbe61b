/*
 * Robolectric tests for the lock path, with native graphics so drawn pixels are real. Before each
 * test, Act_Settings_Main is launched and destroyed, and LockerService is created from the service
 * intent it started, which makes the screen-off receiver live. screenOff() broadcasts and then
 * collects LockScreenViews from the process-wide window list, and drag() fakes a finger on the
 * pull. A MediaPlayer info provider records each sound source, so the sounds from unlock can be
 * counted.
 */
package com.sylatra.angel.passcode.zipper.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit creates a new instance for each test, so this list starts empty in every test.
	 */
	private final List<Object> sounds = new ArrayList<>();

	@Before
	public void startService() {
		// Accepts every data source with a 300 ms duration, so MediaPlayer.create succeeds and
		// unlock plays; each source it sees is added to the list.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sounds.add(source);
			return new ShadowMediaPlayer.MediaInfo(300, 0);
		});
		// The settings screen is only needed for the start-service intent it issues during setup,
		// so it is destroyed straight away.
		Robolectric.buildActivity(Act_Settings_Main.class).setup().destroy();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(LockerService.class.getName(), started.getComponent().getClassName());
		LockerService service = Robolectric.buildService(LockerService.class, started).create().get();
		assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
	}

	private List<LockScreenView> screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Broadcast delivery is posted to the paused main looper, so idle() must run it before the
		// window list is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<LockScreenView> shown = new ArrayList<>();
		// This list holds every view added to any window in the process, so only LockScreenViews
		// are kept.
		for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (view instanceof LockScreenView) {
				shown.add((LockScreenView) view);
			}
		}
		return shown;
	}

	private static void drag(View lock, float toFraction) {
		float x = lock.getWidth() / 2f, to = lock.getHeight() * toFraction;
		// A down at y=10 on the centre line lands on the pull while pullY is 0, provided w/4
		// exceeds 10. The up at the target height then decides the outcome.
		lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
		lock.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, x, to, 0));
		lock.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, x, to, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Looks for an exact ARGB match anywhere and returns on the first hit.
	 */
	private static boolean shows(Bitmap picture, int color) {
		for (int y = 0; y < picture.getHeight(); y++) {
			for (int x = 0; x < picture.getWidth(); x++) {
				if (picture.getPixel(x, y) == color) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void screenOffShowsLockInStoredThemeAndColours() throws Exception {
		// Committed before the broadcast because the view reads these values in its constructor.
		CommomPref.setBackground1(app, 2);
		CommomPref.setclockcolor(app, Color.RED);
		CommomPref.setdatecolor(app, Color.YELLOW);
		List<LockScreenView> shown = screenOff();
		assertEquals(1, shown.size());
		assertEquals(2, LockScreenView.theme);
		LockScreenView lock = shown.get(0);

		Bitmap picture = Bitmap.createBitmap(lock.getWidth(), lock.getHeight(),
				Bitmap.Config.ARGB_8888);
		lock.draw(new Canvas(picture));
		// Written only so the render can be inspected; the target directory must already exist.
		try (FileOutputStream out = new FileOutputStream("target/lock.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The bottom-left corner lies clear of the centred teeth, text and pull, so it shows only
		// the theme background; the expected colour is tied to theme index 2.
		assertEquals(0xFF6C3483, picture.getPixel(2, lock.getHeight() - 2));
		assertTrue(shows(picture, Color.RED));
		assertTrue(shows(picture, Color.YELLOW));
		// a second screen-off while locked adds no second lock
		assertEquals(1, screenOff().size());
	}

	@Test
	public void shortDragStaysLockedFullDragUnlocksWithSoundAndVibration() {
		LockScreenView lock = screenOff().get(0);
		// A release at half height is above the three-quarter line, so the pull springs back, the
		// view stays attached and no sound is played.
		drag(lock, 0.5f);
		assertTrue(lock.isAttachedToWindow());
		assertTrue(sounds.isEmpty());

		// At 0.9 of the height the release passes the check: unlock removes the view, creates one
		// player and vibrates for 200 ms.
		drag(lock, 0.9f);
		assertFalse(lock.isAttachedToWindow());
		assertEquals(1, sounds.size());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void unlockIsQuietWhenSwitchedOffAndDisabledLockShowsNothing() {
		// Turned off before the lock exists; unlock reads both switches at release time in any
		// case.
		CommomPref.setSound(app, false);
		CommomPref.setvibrate(app, false);
		LockScreenView lock = screenOff().get(0);
		drag(lock, 0.9f);
		assertFalse(lock.isAttachedToWindow());
		assertTrue(sounds.isEmpty());
		assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE))
				.getMilliseconds());

		// With any value other than "enable" stored, the receiver adds no lock, even though the
		// previous view has already been removed.
		app.getSharedPreferences("MyPref", 0).edit().putString("enable", "disable").commit();
		assertTrue(screenOff().isEmpty());
	}
}
