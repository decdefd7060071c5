// Stand-in for the SDK's payment method: its type code.
package com.skynetpay.lib.bean;

public class PaymentMethod {
	public final int type;

	public PaymentMethod(int type) {
		this.type = type;
	}
}
