/*
 * Reports connectivity from the active network given by ConnectivityManager: whether any active
 * network is available, or whether it is an available Wi-Fi network. Both return false for a null
 * context, a missing service or no active network.
 */
package com.ixsanor.apps.zoo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	
	public static boolean isWifiAvailable(Context context) {
		boolean result = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				// A connected mobile network still yields false here; only an available network of
				// type TYPE_WIFI counts.
				if (info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_WIFI) {
					result = true;
				}
			}
		}
		return result;
	}
	
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null) {
					result = info.isAvailable();
				}
			}
		}
		return result;
	}
}
