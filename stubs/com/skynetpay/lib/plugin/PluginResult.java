// Stand-in for the SDK payment host's result: a status and its data, as the SDK core's result.
package com.skynetpay.lib.plugin;

public class PluginResult extends com.s1.lib.plugin.PluginResult {

	public PluginResult(Status status, Object message) {
		super(status, message);
	}
}
