// Stand-in for the SDK core's login plug-in answer: a status and a message.
package com.s1.lib.plugin;

public class PluginCallResult {
	public enum Status {
		OK, ERROR
	}

	private final Status status;
	private final String message;

	public PluginCallResult(Status status, String message) {
		this.status = status;
		this.message = message;
	}

	public Status getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
