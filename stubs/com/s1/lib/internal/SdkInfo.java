// Stand-in for the SDK core's build info: the app and channel ids of this local set-up.
package com.s1.lib.internal;

public class SdkInfo {
	private static final SdkInfo instance = new SdkInfo();

	public static SdkInfo getInstance() {
		return instance;
	}

	public String getSdkVersion() {
		return "3.0.0";
	}

	public String getAppId() {
		return SdkManager.getInstance().getConfigValue("app_id");
	}

	public String getChannelId() {
		return SdkManager.getInstance().getConfigValue("channel_id");
	}
}
