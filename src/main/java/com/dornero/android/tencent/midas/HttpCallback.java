/*
 * Wraps another RequestListener so each outcome of the pay-url request is logged under
 * MidasPay.TAG and then passed on unchanged, success to onSuccess and failure to onFailure.
 */
package com.dornero.android.tencent.midas;

import com.s1.lib.internal.RequestListener;
import com.s1.lib.log.Logger;

/**
 * Hands HttpHelper's answer on to its listener.
 */
final class HttpCallback implements RequestListener {
	final MidasPay pay;
	final RequestListener listener;

	HttpCallback(MidasPay pay, RequestListener listener) {
		this.pay = pay;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(Object response) {
		Logger.debug(MidasPay.TAG, "pay url response:" + response);
		listener.onSuccess(response);
	}

	@Override
	public final void onFailure(Object error) {
		Logger.error(MidasPay.TAG, "pay url failed:" + error);
		listener.onFailure(error);
	}
}
