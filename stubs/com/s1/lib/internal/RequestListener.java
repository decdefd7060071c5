// Stand-in for the SDK core's HTTP answer callback: the body on success, the error text else.
package com.s1.lib.internal;

public interface RequestListener {
	void onSuccess(Object response);

	void onFailure(Object error);
}
