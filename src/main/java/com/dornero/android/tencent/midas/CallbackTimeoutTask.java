/*
 * Posted by MidasPay.onResume on a main-looper Handler; when it fires and no payment callback has
 * been recorded yet, it reports a "no call back" error through the stored result handler.
 */
package com.dornero.android.tencent.midas;

import com.s1.lib.log.Logger;

final class CallbackTimeoutTask implements Runnable {
	final MidasPay pay;

	CallbackTimeoutTask(MidasPay pay) {
		this.pay = pay;
	}

	@Override
	public final void run() {
		Logger.debug(MidasPay.TAG, "mListenIsCallbackTask start");

		pay.handler.removeCallbacks(pay.timeoutTask);

		if (!pay.callbackReceived) {
			Logger.debug(MidasPay.TAG, "mListenIsCallbackTask return");
			
			pay.notifyError(pay.resultHandler, "no call back");
		}
	}
}
