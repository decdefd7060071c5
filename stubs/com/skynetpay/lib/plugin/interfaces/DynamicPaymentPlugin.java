// Stand-in for the SDK payment host's plug-in base: the host calls pay and hands on the
// activity's pause and resume.
package com.skynetpay.lib.plugin.interfaces;

import android.app.Activity;
import android.content.Context;

import com.skynetpay.lib.bean.PaymentMethod;
import com.skynetpay.lib.plugin.PluginResultHandler;

import java.util.HashMap;

public abstract class DynamicPaymentPlugin {

	protected void onInitialize(Context context) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public abstract void pay(HashMap<String, Object> payParams, PluginResultHandler callback);

	public abstract String getSign();

	public abstract long geNonce();

	public abstract int getCreateOrderPoint(PaymentMethod paymentMethod);
}
