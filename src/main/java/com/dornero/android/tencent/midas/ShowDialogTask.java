package com.dornero.android.tencent.midas;

final class ShowDialogTask implements Runnable {
	final MidasPay pay;

	ShowDialogTask(MidasPay pay) {
		this.pay = pay;
	}

	@Override
	public final void run() {
		// Each run creates a new PaymentDialog over pay.activity and overwrites pay.dialog with
		// it.
		pay.dialog = new PaymentDialog(pay.activity);
		pay.dialog.show();
	}
}
