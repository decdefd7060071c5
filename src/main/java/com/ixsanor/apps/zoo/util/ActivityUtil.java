/*
 * Static helpers over a Context: the private SharedPreferences under SPKey.SHARED_PREFS, the
 * version name or "" when the lookup throws, and two process checks built on findProcess.
 */
package com.ixsanor.apps.zoo.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixsanor.apps.zoo.config.SPKey;

import java.util.List;

public class ActivityUtil {

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(SPKey.SHARED_PREFS, Context.MODE_PRIVATE);
	}

	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 应用进程是否在前台
	 */
	public static boolean isRunningForeground(Context context) {
		RunningAppProcessInfo info = findProcess(context);
		// A process at a lower importance, such as IMPORTANCE_VISIBLE, gives false here while
		// isAppRuning gives true.
		return info != null && info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}

	/**
	 * 应用进程是否存在
	 */
	public static boolean isAppRuning(Context context) {
		return findProcess(context) != null;
	}

	private static RunningAppProcessInfo findProcess(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// getRunningAppProcesses may return null; matching is by exact process name, so a process
		// named with a ':' suffix is not matched.
		if (processes != null) {
			for (RunningAppProcessInfo info : processes) {
				if (context.getPackageName().equals(info.processName)) {
					return info;
				}
			}
		}
		return null;
	}
}
