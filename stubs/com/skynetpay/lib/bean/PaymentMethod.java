// Stand-in for the SDK's payment method: its type code and name.
package com.skynetpay.lib.bean;

public class PaymentMethod {
	public final int type;
	public final String name;

	public PaymentMethod(int type, String name) {
		this.type = type;
		this.name = name;
	}
}
