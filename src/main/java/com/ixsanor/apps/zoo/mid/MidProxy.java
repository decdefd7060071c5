/*
 * Wraps the MID service that issues a device id. initialize stores the activity and sets the SDK
 * debug flag from isDebugMode. requestMid must be called after initialize, because it reads the
 * activity's application context. It asks the service for an id and always answers the Lua global
 * setMid, with either the valid id or "-1".
 */
package com.ixsanor.apps.zoo.mid;

import android.app.Activity;

import com.ixsanor.apps.zoo.GlobalFunctions;
import com.ixsanor.apps.zoo.util.Logger;
import com.tencent.mid.api.MidCallback;
import com.tencent.mid.api.MidService;

public class MidProxy {
	private static Activity activity = null;
	private static boolean isDebugMode = false;


	public static void initialize(Activity _activity) {
		activity = _activity;
		if (isDebugMode)
			MidService.enableDebug(true);
		else
			MidService.enableDebug(false);
	}

	public static void requestMid() {
		// activity is still null until initialize runs, so calling this first throws
		// NullPointerException.
		MidService.requestMid(activity.getApplicationContext(),
				new MidCallback() {
					@Override
					public void onSuccess(Object result) {
						Logger.d("get mid from midService:" + result);
						String mid = (String) result;
						// An id the service rejects is routed to onFail, so Lua receives "-1"
						// exactly as it would for an SDK error.
						if(MidService.isMidValid(mid)) {
							GlobalFunctions.callLuaGlobal("setMid", mid);
						} else {
							onFail(-1, "unvalid mid");
						}
					}

					@Override
					public void onFail(int errCode, String msg) {
						Logger.d("get mid failed, error code:" + errCode
								+ " ,msg:" + msg);
						GlobalFunctions.callLuaGlobal("setMid", "-1");
					}
				});
	}
}
