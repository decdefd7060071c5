// Stand-in for the SDK core's plug-in result callback.
package com.s1.lib.plugin;

public interface PluginResultHandler {
	void onHandlePluginResult(PluginResult result);
}
