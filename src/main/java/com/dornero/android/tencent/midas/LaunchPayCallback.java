/*
 * Last step of a MidasPay payment: the timeout is cancelled first so it cannot also report after
 * this answer, and both codes must be 0, so resultCode 0 with payState 1 is an error carrying
 * resultMsg.
 */
package com.dornero.android.tencent.midas;

import com.skynetpay.lib.plugin.PluginResultHandler;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;

/**
 * Ends the timeout and reports Unipay's answer: paid as success, anything else as error.
 */
final class LaunchPayCallback implements IUnipayServiceCallBack {
	final MidasPay pay;
	final PluginResultHandler callback;

	LaunchPayCallback(MidasPay pay, PluginResultHandler callback) {
		this.pay = pay;
		this.callback = callback;
	}

	@Override
	public final void UnipayCallBack(int resultCode, int payState, String resultMsg) {
		pay.cancelTimeout();
		if (resultCode == 0 && payState == 0) {
			MidasPay.notifySuccess(callback, resultMsg);
		} else {
			pay.notifyError(callback, resultMsg);
		}
	}
}
