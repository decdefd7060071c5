/*
 * Links the order-server request to the Unipay launch in MidasPay, carrying the type, payment
 * params, login fields and handler from the request unchanged to launchUnipay.
 */
package com.dornero.android.tencent.midas;

import com.s1.lib.internal.RequestListener;
import com.skynetpay.lib.plugin.PluginResultHandler;

import java.util.Map;

import org.json.JSONObject;

/**
 * Takes the order server's answer ({"ret":0,"token_url":...}) to launchUnipay. Any other answer
 * is reported through notifyError.
 */
final class OrderCallback implements RequestListener {
	final MidasPay pay;
	final int type;
	final Map<String, Object> payParams;
	final Map<String, Object> login;
	final PluginResultHandler callback;

	OrderCallback(MidasPay pay, int type, Map<String, Object> payParams, Map<String, Object> login, PluginResultHandler callback) {
		this.pay = pay;
		this.type = type;
		this.payParams = payParams;
		this.login = login;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(Object response) {
		try {
			// String.valueOf lets a String or a JSONObject response be parsed alike; a non-JSON
			// body or a missing ret or token_url throws into the catch.
			JSONObject obj = new JSONObject(String.valueOf(response));
			if (obj.getInt("ret") == 0) {
				pay.launchUnipay(type, obj.getString("token_url"), payParams, login, callback);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		pay.notifyError(callback, response);
	}

	@Override
	public final void onFailure(Object error) {
		pay.notifyError(callback, error);
	}
}
