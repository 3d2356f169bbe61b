/*
 * A launch harness run as a JUnit test. launch() resolves the launcher activity through the
 * package manager and builds it with that same intent. It then sleeps and idles the main looper so
 * the feed can load, and renders the decor view into a bitmap saved as PNG. Native graphics mode
 * is what makes the rendered bitmap hold real pixels.
 */
package com.sylatra.angel.passcode.zipper.lock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the app's start under Robolectric, its host here. It opens the activity that the
 * manifest names for MAIN/LAUNCHER, as Android does, lets it load the feed for three seconds and
 * leaves a picture of the screen in target/screen.png. Run by ./start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Looking up the launcher activity through the package manager keeps this working if the
		// manifest's entry screen changes.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent is passed in as well, so the activity receives the same intent Android
		// would give it.
		Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent()
				.getClassName()).asSubclass(Activity.class), launch).setup().get();
		// 60 rounds of a 50 ms sleep followed by idle make up the three seconds, and results that
		// background downloads post back are delivered during these idles.
		for (int i = 0; i < 60; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The decor view holds the whole window content, so the picture matches the full screen.
		View root = screen.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The target directory must exist before this write.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launch.getComponent().getClassName()
				+ "; its screen: target/screen.png");
	}
}
