// Stand-in for the SDK core's login plug-in callback.
package com.s1.lib.plugin;

public interface PluginCallback {
	void onHandlePluginResult(PluginCallResult result);
}
