// Stand-in for the maker's ad network library, which can't be had here: a plain screen in place
// of the network's promotion screen.
package com.lockscreen.adnetwork;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class DeveloperHelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getClass().getSimpleName()
				+ ": stand-in for the ad network's promotion screen");
		setContentView(text);
	}
}
