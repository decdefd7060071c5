// Stand-in for the SDK core's login listener of plug-ins.
package com.s1.lib.plugin.leisure.interfaces;

public interface OnLoginListener {
	void onUserLoggedIn(UserInterface user);
}
