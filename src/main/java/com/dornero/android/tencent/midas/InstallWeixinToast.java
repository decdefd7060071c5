/*
 * Posted to the UI thread by pay() when neither client is found. It shows a short toast with a
 * fixed install prompt in the given activity.
 */
package com.dornero.android.tencent.midas;

import android.app.Activity;
import android.widget.Toast;

final class InstallWeixinToast implements Runnable {
	final MidasPay pay;
	final Activity activity;

	InstallWeixinToast(MidasPay pay, Activity activity) {
		this.pay = pay;
		this.activity = activity;
	}

	@Override
	public final void run() {
		Toast.makeText(activity, "请安装微信客户端", Toast.LENGTH_SHORT).show();
	}
}
