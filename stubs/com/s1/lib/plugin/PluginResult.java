// Stand-in for the SDK core's plug-in result: a status and a message.
package com.s1.lib.plugin;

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
