/*
 * Wraps the MTA statistics SDK behind static calls that share one stored activity. initialize must
 * run first: it sets the debug flag and instant sending, turns on automatic crash capture, and
 * logs an onCreate event. The later calls pass the stored activity to the SDK and catch any
 * exception, so a statistics failure never reaches game code.
 */
package com.ixsanor.apps.zoo.mta;

import android.app.Activity;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

public class MTAProxy {
	private static Activity activity = null;
	private static boolean isDebugMode = false;

	public static void initialize(Activity _activity) {
		activity = _activity;
		try {
			if (isDebugMode) {
				StatConfig.setDebugEnable(true);
				// Both branches choose INSTANT sending; only the debug flag differs between them.
				StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
			} else {
				StatConfig.setDebugEnable(false);
				StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
			}
			StatConfig.setAutoExceptionCaught(true);
			StatService.trackCustomEvent(activity, "onCreate", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onPause() {
		// Session pause and resume are reported only outside debug mode. isDebugMode starts false,
		// so they are reported by default.
		if (!isDebugMode)
			StatService.onPause(activity);
	}

	public static void onResume() {
		if (!isDebugMode)
			StatService.onResume(activity);
	}
	
	public static void trackCustomEvent(String key) {
		try {
			StatService.trackCustomEvent(activity, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void reportError(String key) {
		try {
			StatService.reportError(activity, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void reportException(Throwable throwable) {
		try {
			StatService.reportException(activity, throwable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
