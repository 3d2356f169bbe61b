/*
 * A custom view that draws a hue-by-brightness field and exposes the picked colour as an ARGB int.
 * Touches write the hue and value fields and call invalidate(), and onDraw places the ring from
 * those fields. getColor() builds the colour from the same two fields at full saturation, so the
 * ring's fill always matches what a caller reads.
 */
package com.sylatra.angel.passcode.zipper.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hues run from left to right and brightness from top to bottom; a touch or a drag picks the
 * colour under the finger, marked by a ring. Red before any touch.
 */
public class ColorPicker extends View {

	/**
	 * Red sits at both ends so the horizontal sweep returns to where it starts, and the null
	 * positions passed to LinearGradient space the seven stops evenly.
	 */
	private static final int[] HUES = { Color.RED, Color.YELLOW, Color.GREEN,
			Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float hue = 0, value = 1;

	public ColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(new LinearGradient(0, 0, w, 0, HUES, null,
				Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, paint);
		// A second layer goes over the hue strip, running from transparent at the top to black at
		// the bottom, so each column darkens as value falls.
		paint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT,
				Color.BLACK, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, paint);
		paint.setShader(null);
		// This is the inverse of the touch mapping: hue 180 on a 400-pixel width puts the ring at
		// x=200, and value 0.25 on a 400-pixel height puts it at y=300.
		float x = hue / 360 * w, y = (1 - value) * h;
		paint.setColor(getColor());
		canvas.drawCircle(x, y, 20, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(x, y, 20, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both axes are clamped to 0..1, so a drag past an edge stays on that edge. For example,
		// x=100 on a width of 400 gives 0.25 and a hue of about 90, and the right edge gives
		// 359.9.
		hue = 359.9f * Math.max(0, Math.min(1, event.getX() / getWidth()));
		value = 1 - Math.max(0, Math.min(1, event.getY() / getHeight()));
		invalidate();
		// Returning true claims the whole gesture, so move events keep arriving after the down
		// event.
		return true;
	}

	public int getColor() {
		return Color.HSVToColor(new float[] { hue, 1, value });
	}
}
