/*
 * setCancelable(false) makes the back key ignore it, so the code that shows it must dismiss it.
 */
package com.dornero.android.tencent.midas;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Plain progress dialog shown while a payment is being prepared.
 */
final class PaymentDialog extends ProgressDialog {

	PaymentDialog(Activity activity) {
		super(activity);
		setMessage("正在支付，请稍候...");
		setCancelable(false);
	}
}
