// Stand-in for the SDK payment host's result callback.
package com.skynetpay.lib.plugin;

public interface PluginResultHandler {
	void onHandlePluginResult(PluginResult result);
}
