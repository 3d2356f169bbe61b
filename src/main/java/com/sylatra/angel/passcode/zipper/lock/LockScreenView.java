/*
 * A full-screen view that LockerService adds as a window. The constructor reads the theme and
 * colours from CommomPref once. onDraw paints the teeth, time, date and pull at pullY, and
 * onTouchEvent moves pullY only while a drag that began on the pull continues. unlock() plays a
 * sound and vibrates as the stored switches allow, then removes the view from WindowManager, and
 * each screen-off builds a new view.
 */
package com.sylatra.angel.passcode.zipper.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The lock screen: the chosen theme, the time and the date, and a zipper pull at the top. Pulled
 * down past three quarters of the height and let go, it unlocks; let go earlier, the pull goes
 * back up.
 */
public class LockScreenView extends View {

	/** The chosen theme, 0 to 3. */
	public static int theme;

	/**
	 * Indexed directly by the stored theme, so the value from CommomPref.getBackground1 must stay
	 * within 0..3.
	 */
	private static final int[] THEMES = { R.drawable.lock_theme1,
			R.drawable.lock_theme2, R.drawable.lock_theme3, R.drawable.lock_theme4 };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * "hh" is a 12-hour clock with no AM/PM marker, so 13:05 shows as 01:05.
	 */
	private final SimpleDateFormat time = new SimpleDateFormat("hh:mm"),
			date = new SimpleDateFormat("EEEE, d MMMM");
	private final Drawable pull;
	/**
	 * Read only once, in the constructor, so a colour change appears on the next lock rather than
	 * the current one.
	 */
	private final int clockcolor, datecolor;
	private float pullY;
	private boolean dragging;

	@SuppressWarnings("deprecation")
	public LockScreenView(Context context) {
		super(context);
		theme = CommomPref.getBackground1(context);
		setBackgroundResource(THEMES[theme]);
		pull = getResources().getDrawable(R.drawable.zipper_pull);
		clockcolor = CommomPref.getclockcolor(context);
		datecolor = CommomPref.getdatecolor(context);
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"montereyflf.ttf"));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		Date now = new Date();
		// the closed teeth below the pull
		paint.setColor(Color.LTGRAY);
		// The strip runs from the pull's top edge to the bottom, so it shortens as the pull comes
		// down.
		canvas.drawRect(w / 2 - 6, pullY, w / 2 + 6, h, paint);
		paint.setColor(clockcolor);
		// Text sizes scale with height: on an 800-pixel view the time is 100 px high with its
		// baseline at about y=267, and the date is about 33 px high at about y=333.
		paint.setTextSize(h / 8);
		canvas.drawText(time.format(now), w / 2,
				h / 3, paint);
		paint.setColor(datecolor);
		paint.setTextSize(h / 24);
		canvas.drawText(date.format(now),
				w / 2, h / 3 + h / 12, paint);
		// The pull is w/8 wide and w/5 tall, with its top at pullY; on a 480-pixel width that is
		// 60 by 96 px.
		pull.setBounds((int) (w / 2 - w / 16), (int) pullY,
				(int) (w / 2 + w / 16), (int) (pullY + w / 5));
		pull.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float w = getWidth();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag starts only within w/8 of the centre line and above pullY + w/4. On a
			// 480-pixel width with pullY at 0, that means x between 180 and 300 and y below 120.
			dragging = Math.abs(event.getX() - w / 2) < w / 8
					&& event.getY() < pullY + w / 4;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// The pull is placed w/10 above the finger (48 px on a 480-pixel width) and
				// clamped at 0 so it never rises past the top.
				pullY = Math.max(0, event.getY() - w / 10);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// The release point decides, not pullY: on an 800-pixel height, integer maths puts the
			// line at 600, so a release at y=601 unlocks.
			if (dragging && event.getY() > getHeight() * 3 / 4) {
				unlock();
			} else {
				pullY = 0;
				invalidate();
			}
			// Cleared on every up event, so later moves without a fresh down on the pull do
			// nothing.
			dragging = false;
			break;
		}
		return true;
	}

	private void unlock() {
		Context context = getContext();
		if (CommomPref.getSound(context)) {
			// MediaPlayer.create returns null when the sound cannot be prepared; sound is then
			// skipped, while vibration and removal still happen.
			MediaPlayer player = MediaPlayer.create(context, R.raw.unzip);
			if (player != null) {
				// No field keeps the player, so it releases itself once playback completes.
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				player.start();
			}
		}
		// Read at the moment of unlocking, so a switch changed while the lock is showing still
		// takes effect.
		if (CommomPref.getvibrate(context)) {
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
					.vibrate(200);
		}
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.removeView(this);
	}
}
