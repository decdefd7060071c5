// Stand-in for Tencent MTA analytics: each event, error and session change is logged under the
// tag "MTA" instead of being reported to a server.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class StatService {
	static final String TAG = "MTA";

	public static void trackCustomEvent(Context context, String eventId, String... args) {
		Log.i(TAG, "event " + eventId + (args.length == 0 ? "" : " " + Arrays.toString(args)) + " (" + StatConfig.strategy + ")");
	}

	public static void reportError(Context context, String error) {
		Log.i(TAG, "error " + error);
	}

	public static void reportException(Context context, Throwable throwable) {
		Log.i(TAG, "exception " + throwable);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "session pause");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "session resume");
	}
}
