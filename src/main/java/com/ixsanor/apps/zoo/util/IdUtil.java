/*
 * Reads the MAC address from WifiManager's connection info; if any step throws, such as with a
 * null service, the initial "" is returned.
 */
package com.ixsanor.apps.zoo.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public class IdUtil {

	public static String getMacAddress(Context context) {
		String mac = "";
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			mac = wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mac;
	}
}
