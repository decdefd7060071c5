// Stand-in for the SDK's data-tracking service: each flow record is logged under "DsStateV2"
// instead of being sent.
package com.dsstate.v2;

import android.util.Log;

import java.util.Map;

public class DsStateV2API {
	public static void MutableFlow(Map<String, ?> flow) {
		Log.i("DsStateV2", String.valueOf(flow.get("KEY")));
	}
}
