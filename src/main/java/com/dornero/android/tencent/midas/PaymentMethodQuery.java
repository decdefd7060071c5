/*
 * Returns a new PaymentMethod for the given type code on every call while MidasPay.isEnable is
 * true, and null otherwise, so callers must check for null.
 */
package com.dornero.android.tencent.midas;

import android.content.Context;

import com.skynetpay.lib.bean.PaymentMethod;

/**
 * Answers the payment method of a type code while the Unipay SDK is present, else null.
 */
final class PaymentMethodQuery {
	final Context context;

	PaymentMethodQuery(Context context) {
		this.context = context;
	}

	PaymentMethod getPaymentMethod(int type) {
		return MidasPay.isEnable() ? new PaymentMethod(type) : null;
	}
}
