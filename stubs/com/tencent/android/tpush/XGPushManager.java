// Stand-in for Tencent XG push: no push server; registering gives a device token, tags are kept
// on the device, and a notification click is read from the launching intent's "custom_content"
// extra (read once).
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
	static final String TAG = "XG";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("tencent_xg", Context.MODE_PRIVATE);
	}

	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		SharedPreferences sp = prefs(context);
		String token = sp.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
		}
		sp.edit().putString("token", token).putString("account", account).commit();
		Log.i(TAG, "registerPush account=" + account + " token=" + token);
		// The callback runs before registerPush returns, with a token made and kept on the device,
		// unlike XG push, whose registration goes through its server and answers later.
		callback.onSuccess(token, 0);
	}

	public static void setTag(Context context, String tag) {
		Set<String> tags = new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
		tags.add(tag);
		prefs(context).edit().putStringSet("tags", tags).commit();
		Log.i(TAG, "tags " + tags);
	}

	public static void deleteTag(Context context, String tag) {
		Set<String> tags = new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
		tags.remove(tag);
		prefs(context).edit().putStringSet("tags", tags).commit();
		Log.i(TAG, "tags " + tags);
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent == null || !intent.hasExtra(EXTRA_CUSTOM_CONTENT)) {
			return null;
		}
		String content = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
		intent.removeExtra(EXTRA_CUSTOM_CONTENT);
		return new XGPushClickedResult(content);
	}
}
