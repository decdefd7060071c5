// Stand-in for Tencent MID's request callback.
package com.tencent.mid.api;

public interface MidCallback {
	void onSuccess(Object mid);

	void onFail(int errCode, String msg);
}
