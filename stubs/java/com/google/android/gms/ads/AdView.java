// Stand-in for the Google Mobile Ads SDK, which can't be had here: an empty banner slot, as
// when no ad is served.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Does nothing here, whereas the SDK's AdView requests and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
