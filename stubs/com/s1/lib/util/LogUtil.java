// Stand-in for the SDK core's log helper: hands on to android.util.Log.
package com.s1.lib.util;

import android.util.Log;

public class LogUtil {
	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
