/*
 * Both levels write to android.util.Log under the one tag Config.TAG.
 */
package com.ixsanor.apps.zoo.util;

import android.util.Log;

import com.ixsanor.apps.zoo.config.Config;

public class Logger {

	public static void d(String msg) {
		Log.d(Config.TAG, msg);
	}

	public static void e(String msg) {
		Log.e(Config.TAG, msg);
	}
}
