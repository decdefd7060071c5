// Stand-in for the SDK core's payment-plug-in registration callback.
package com.s1.lib.internal;

import android.content.Context;

public interface RegisterListener {
	void onSuccuess(Context context, String desc);

	void onFail(Context context, int errCode, String errMsg);
}
