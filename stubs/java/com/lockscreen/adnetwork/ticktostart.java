// Stand-in for the maker's ad network library, which can't be had here: one item of the
// settings screen's feed.
package com.lockscreen.adnetwork;

public class ticktostart {
	public String id, name, Applink, iconlink;
}
