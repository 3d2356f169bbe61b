/*
 * A settings submenu screen. onCreate inflates sub_settings, gives the title and the three text
 * rows the montereyflf.ttf face from assets, and registers this activity as the single click
 * listener for those rows and the back button. onClick then picks the theme, clock colour or date
 * colour screen by view id, or finishes on back. A fade-in is set at creation and a fade-out in
 * onPause, so the screen's entry and exit are both animated.
 */
package com.sylatra.angel.passcode.zipper.lock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Opens the theme, clock colour and date colour screens.
 */
public class Act_SUB_Settings extends Activity implements View.OnClickListener {
	private TextView txt_title, txttheme, txtclockcolor, txtdatecolor;
	private ImageButton imgbtnback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set at the very start of onCreate, before the layout is inflated, so that this screen's
		// entrance fades in.
		overridePendingTransition(android.R.anim.fade_in, R.anim.hold);
		setContentView(R.layout.sub_settings);

		Typeface clock = Typeface.createFromAsset(getAssets(), "montereyflf.ttf");
		txt_title = (TextView) findViewById(R.id.txt_title);
		txttheme = (TextView) findViewById(R.id.txttheme);
		txtclockcolor = (TextView) findViewById(R.id.txtclockcolor);
		txtdatecolor = (TextView) findViewById(R.id.txtdatecolor);
		imgbtnback = (ImageButton) findViewById(R.id.imgbtnback);

		txt_title.setTypeface(clock);
		txttheme.setTypeface(clock);
		txtclockcolor.setTypeface(clock);
		txtdatecolor.setTypeface(clock);

		// All four views share one listener, and onClick tells them apart by id, so a new row
		// needs both a registration here and a branch there.
		txttheme.setOnClickListener(this);
		txtclockcolor.setOnClickListener(this);
		txtdatecolor.setOnClickListener(this);
		imgbtnback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A click on any view not named in these branches does nothing.
		if (v.getId() == R.id.txttheme) {
			startActivity(new Intent(this, Act_Change_Theme.class));
		} else if (v.getId() == R.id.txtclockcolor) {
			startActivity(new Intent(this, Act_Change_Clock_Color.class));
		} else if (v.getId() == R.id.txtdatecolor) {
			startActivity(new Intent(this, Act_Change_Date_Color.class));
		} else if (v.getId() == R.id.imgbtnback) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		// onPause runs both when a sub-screen is opened over this one and after finish(), so both
		// exits use the fade-out.
		overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
		super.onPause();
	}
}
