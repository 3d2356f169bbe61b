// Stand-in for the maker's ad network library, which can't be had here: a plain screen in place
// of the network's exit promotion screen.
package com.lockscreen.adnetwork;

public class ExitHelpActivity extends DeveloperHelpActivity {
}
