// Stand-in for the SDK payment host's result: a status and its data.
package com.skynetpay.lib.plugin;

public class PluginResult {
	public enum Status {
		OK, ERROR
	}

	private final Status status;
	private final Object message;

	public PluginResult(Status status, Object message) {
		this.status = status;
		this.message = message;
	}

	public Status getStatus() {
		return status;
	}

	public Object getMessage() {
		return message;
	}
}
