package com.dornero.android.tencent.midas;

import com.s1.lib.plugin.PluginCallResult;
import com.s1.lib.plugin.PluginCallback;
import com.skynetpay.lib.plugin.PluginResultHandler;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Receives the Weixin login result requested by MidasPay.pay. It records that a callback arrived,
 * then on success turns the returned JSON into a login map and hands it to requestPayUrl. Any
 * other outcome is reported through notifyError.
 */
final class WeixinLoginCallback implements PluginCallback {
	final MidasPay pay;
	final int type;
	final HashMap payParams;
	final PluginResultHandler callback;

	WeixinLoginCallback(MidasPay pay, int type, HashMap payParams, PluginResultHandler callback) {
		this.pay = pay;
		this.type = type;
		this.payParams = payParams;
		this.callback = callback;
	}

	@Override
	public final void onHandlePluginResult(PluginCallResult result) {
		// Called first so that a pending timeout is removed even when login failed.
		pay.markCallbackReceived();
		
		if (result.getStatus() == PluginCallResult.Status.OK) {
			final String data = result.getMessage();
			try {
				final JSONObject obj = new JSONObject(data);
				HashMap<String, Object> login = new HashMap<String, Object>();
				// A missing access_token or open_id key throws a JSONException and falls through
				// to the error path.
				login.put("wx_access_token", obj.getString("access_token"));
				login.put("wx_open_id", obj.getString("open_id"));

				pay.requestPayUrl(type, payParams, login, callback);

				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Reached on a non-OK status, or when parsing or requestPayUrl throws. The error data is
		// the plugin's message.
		pay.notifyError(callback, result.getMessage());
	}
}
