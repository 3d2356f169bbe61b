// Stand-in for the maker's ad network library, which can't be had here: one item of the theme
// screen's feed.
package com.lockscreen.adnetwork;

public class horizontal {
	public String id, Applink, iconlink;
}
