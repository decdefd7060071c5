// Stand-in for Tencent MID: a stable device id, made once and kept in the device's preferences.
package com.tencent.mid.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class MidService {
	static final String PREFS = "tencent_mid";
	static final String KEY = "mid";
	private static boolean debug;

	public static void enableDebug(boolean enable) {
		debug = enable;
	}

	public static void requestMid(Context context, MidCallback callback) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String mid = sp.getString(KEY, null);
		if (mid == null) {
			byte[] bytes = new byte[20];
			new SecureRandom().nextBytes(bytes);
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02x", b));
			}
			mid = hex.toString();
			sp.edit().putString(KEY, mid).commit();
		}
		callback.onSuccess(mid);
	}

	/** A valid mid is 40 lower-case hex digits. */
	public static boolean isMidValid(String mid) {
		return mid != null && mid.matches("[0-9a-f]{40}");
	}
}
