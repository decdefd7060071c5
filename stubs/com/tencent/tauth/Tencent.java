// Stand-in for the QQ SDK (a sign-in service): QQ counts as installed when the package
// com.tencent.mobileqq is. Login answers a locally made login when it is and cancels otherwise;
// a share opens QQ for a result, which the host hands back through onActivityResult.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final int REQUEST_SHARE = 10103;
	private final String appId;
	private String openId;
	private String accessToken;
	private IUiListener shareListener;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isQQInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Unlike the QQ SDK, which shows a sign-in screen, this answers on the main looper with a
	 * login made here from random IDs, or cancels when QQ is missing.
	 */
	public void login(final Activity activity, String scope, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!isQQInstalled(activity)) {
					listener.onCancel();
					return;
				}
				try {
					JSONObject login = new JSONObject().put("ret", 0)
							.put("openid", openId != null ? openId : UUID.randomUUID().toString().replace("-", "").toUpperCase())
							.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase())
							.put("pay_token", UUID.randomUUID().toString().replace("-", "").toUpperCase())
							.put("pf", "desktop_m_qq-" + appId + "-android").put("pfkey", UUID.randomUUID().toString().replace("-", ""))
							.put("expires_in", 7776000);
					setOpenId(login.getString("openid"));
					setAccessToken(login.getString("access_token"), "7776000");
					listener.onComplete(login);
				} catch (Exception e) {
					listener.onError(new UiError(-1, String.valueOf(e)));
				}
			}
		});
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/** expiresIn: seconds from now; the session's expiry is kept by the caller. */
	public void setAccessToken(String accessToken, String expiresIn) {
		// expiresIn is ignored here, unlike the QQ SDK, which keeps the expiry with the token.
		this.accessToken = accessToken;
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(activity, "qzone", params, listener);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(activity, "qq", params, listener);
	}

	private void share(Activity activity, String target, Bundle params, IUiListener listener) {
		if (!isQQInstalled(activity)) {
			listener.onError(new UiError(-6, "QQ not installed"));
			return;
		}
		shareListener = listener;
		activity.startActivityForResult(new Intent("com.tencent.mobileqq.action.SHARE").setPackage(QQ_PACKAGE)
				.putExtra("target", target).putExtras(params), REQUEST_SHARE);
	}

	/** QQ's answer to a share: RESULT_OK completes it, anything else cancels it. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_SHARE || shareListener == null) {
			return false;
		}
		IUiListener listener = shareListener;
		shareListener = null;
		if (resultCode == Activity.RESULT_OK) {
			listener.onComplete(new JSONObject());
		} else {
			listener.onCancel();
		}
		return true;
	}
}
