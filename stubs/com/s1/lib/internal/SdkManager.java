// Stand-in for the SDK core's manager: the current activity (which Skynet.setCurrentActivity
// sets) and the SDK's config values, set by the host.
package com.s1.lib.internal;

import android.app.Activity;

import java.util.concurrent.ConcurrentHashMap;

public class SdkManager {
	private static final SdkManager instance = new SdkManager();
	private final ConcurrentHashMap<String, String> config = new ConcurrentHashMap<String, String>();
	private Activity activity;

	private SdkManager() {
		config.put("app_id", "local_app");
		config.put("channel_id", "local");
	}

	public static SdkManager getInstance() {
		return instance;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public String getConfigValue(String key) {
		return config.get(key);
	}

	public void setConfigValue(String key, String value) {
		config.put(key, value);
	}
}
