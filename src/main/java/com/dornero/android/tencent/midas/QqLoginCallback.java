/*
 * Continues a MidasPay payment after the QQ login plugin answers, turning its JSON into the qq_
 * login fields that requestPayUrl sends with the type, params and handler captured at
 * construction.
 */
package com.dornero.android.tencent.midas;

import com.s1.lib.plugin.PluginCallResult;
import com.s1.lib.plugin.PluginCallback;
import com.skynetpay.lib.plugin.PluginResultHandler;

import java.util.HashMap;

import org.json.JSONObject;

final class QqLoginCallback implements PluginCallback {
	final MidasPay pay;
	final int type;
	final HashMap payParams;
	final PluginResultHandler callback;

	QqLoginCallback(MidasPay pay, int type, HashMap payParams, PluginResultHandler callback) {
		this.pay = pay;
		this.type = type;
		this.payParams = payParams;
		this.callback = callback;
	}

	/**
	 * As WeixinLoginCallback, for the QQ token: a missing key falls through to notifyError with
	 * the raw message.
	 */
	@Override
	public final void onHandlePluginResult(PluginCallResult result) {
		// Done first on every path, so a failed or unreadable login still counts as an answer.
		pay.markCallbackReceived();

		if (result.getStatus() == PluginCallResult.Status.OK) {
			final String data = result.getMessage();
			try {
				final JSONObject obj = new JSONObject(data);
				HashMap<String, Object> login = new HashMap<String, Object>();
				// getString throws on the first missing key and the partly filled map is dropped;
				// {"open_id":"o1"} passes open_id but fails at access_token.
				login.put("qq_open_id", obj.getString("open_id"));
				login.put("qq_access_token", obj.getString("access_token"));
				login.put("qq_pay_token", obj.getString("pay_token"));
				login.put("qq_pf", obj.getString("pf"));
				login.put("qq_pf_key", obj.getString("pf_key"));

				pay.requestPayUrl(type, payParams, login, callback);

				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		pay.notifyError(callback, result.getMessage());
	}
}
