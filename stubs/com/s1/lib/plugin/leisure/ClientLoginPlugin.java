// Stand-in for the SDK's Weixin and QQ login plug-ins (sign-in services): once the client's
// package is installed, the login answers a locally made token for a stable local open id;
// otherwise it answers an error.
package com.s1.lib.plugin.leisure;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.s1.lib.internal.SdkManager;
import com.s1.lib.plugin.PluginCallResult;
import com.s1.lib.plugin.PluginCallback;
import com.s1.lib.plugin.leisure.interfaces.TencentUserPlugin;
import com.s1.lib.plugin.leisure.interfaces.WeixinPlugin;

import org.json.JSONObject;

import java.util.UUID;

public class ClientLoginPlugin implements WeixinPlugin, TencentUserPlugin {
	private final String clientPackage;
	private final String openId = UUID.randomUUID().toString().replace("-", "");

	public ClientLoginPlugin(String clientPackage) {
		this.clientPackage = clientPackage;
	}

	@Override
	public boolean isWXAppInstalled() {
		try {
			SdkManager.getInstance().getActivity().getPackageManager().getPackageInfo(clientPackage, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void getWeixinLoginAccessToken(PluginCallback callback) {
		login(callback);
	}

	@Override
	public void getSnsToken(Activity activity, String scope, PluginCallback callback) {
		login(callback);
	}

	private void login(final PluginCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!isWXAppInstalled()) {
					callback.onHandlePluginResult(new PluginCallResult(PluginCallResult.Status.ERROR, clientPackage + " not installed"));
					return;
				}
				try {
					JSONObject token = new JSONObject();
					token.put("open_id", openId);
					token.put("access_token", UUID.randomUUID().toString().replace("-", ""));
					token.put("pay_token", UUID.randomUUID().toString().replace("-", ""));
					token.put("pf", "local-" + clientPackage);
					token.put("pf_key", "local");
					callback.onHandlePluginResult(new PluginCallResult(PluginCallResult.Status.OK, token.toString()));
				} catch (Exception e) {
					callback.onHandlePluginResult(new PluginCallResult(PluginCallResult.Status.ERROR, String.valueOf(e)));
				}
			}
		});
	}
}
