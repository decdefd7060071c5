// Stand-in for the SDK facade's settings: the app key and secret handed to Skynet.initialize.
package com.dornero.android;

public class SkynetSettings {
	public final String appKey;
	public final String appSecret;

	public SkynetSettings(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}
}
