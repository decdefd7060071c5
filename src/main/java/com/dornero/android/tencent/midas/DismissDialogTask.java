/*
 * Runs on the UI thread to close the payment dialog, if ShowDialogTask has created one.
 */
package com.dornero.android.tencent.midas;

final class DismissDialogTask implements Runnable {
	final MidasPay pay;

	DismissDialogTask(MidasPay pay) {
		this.pay = pay;
	}

	@Override
	public final void run() {
		if (pay.dialog != null) {
			pay.dialog.dismiss();
		}
	}
}
