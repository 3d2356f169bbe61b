// Stand-in for the Google Mobile Ads SDK, which can't be had here: no ad service, so no
// interstitial ever loads and show() is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Always false here; in the SDK it is true once an ad has loaded.
		return false;
	}

	public void show() {
	}
}
