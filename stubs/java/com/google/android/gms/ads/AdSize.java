// Stand-in for the Google Mobile Ads SDK, which can't be had here: no ad service, so no ad loads.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Has no width or height here, unlike the SDK's 320 by 50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
