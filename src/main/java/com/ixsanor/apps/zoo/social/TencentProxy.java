/*
 * Wraps the Tencent QQ SDK for the game: sharing to Qzone or QQ, login and logout, with results
 * passed back to Lua through GlobalFunctions. All state is static, and initialize must run first
 * because the other calls use activity and tencent directly; it also restores a saved session into
 * the SDK. Login data from the SDK is kept in SharedPreferences, with the expiry stored as an
 * absolute time, and is read back by the status checks and getLoginData.
 */
package com.ixsanor.apps.zoo.social;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixsanor.apps.zoo.GlobalFunctions;
import com.ixsanor.apps.zoo.config.SPKey;
import com.ixsanor.apps.zoo.mta.MTAId;
import com.ixsanor.apps.zoo.mta.MTAProxy;
import com.ixsanor.apps.zoo.util.ActivityUtil;
import com.ixsanor.apps.zoo.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯分享代理
 */
public class TencentProxy {

	public static final String APP_ID = "YOUR_QQ_APP_ID";
	static Tencent tencent = null;
	static Activity activity = null;
	/**
	 * Set by each share to its reward argument and cleared once a completed share has told Lua, so
	 * only rewarded shares send SHARE_TIMELINE_SUCCESS.
	 */
	static boolean needNotify = false;
	/** The last login answer of the SDK, saved by saveLoginData. */
	static JSONObject loginResponse = null;

	public static void initialize(Activity activity) {
		TencentProxy.activity = activity;
		tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
		loadLoginData();
	}

	/**
	 * Has to be forwarded from the activity so the SDK can deliver login and share results to
	 * their listeners.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * share posts to Qzone and may reward; invite posts to QQ and never rewards.
	 */
	public static void share(String title, String summary, String msg, String img, boolean reward) {
		shareTo(true, title, summary, msg, img, reward);
	}

	public static void invite(String title, String summary, String msg, String img) {
		shareTo(false, title, summary, msg, img, false);
	}

	private static void shareTo(final boolean qzone, final String title, final String summary, final String msg, final String img, final boolean reward) {
		// SDK calls are made on the UI thread; without QQ installed the game is told to resume and
		// nothing is shared.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!tencent.isQQInstalled(activity)) {
					GlobalFunctions.callLuaGlobal("sendMessage", "RESUME_GAME");
					GlobalFunctions.showToast("您尚未安装QQ客户端");
					return;
				}
				needNotify = reward;
				Bundle params = new Bundle();
				params.putString("title", title);
				params.putString("summary", summary);
				params.putString("message", msg);
				params.putString("imageUrl", img);
				if (qzone) {
					MTAProxy.trackCustomEvent(MTAId.SOCIAL_QQ_STROY_CLICK);
					tencent.shareToQzone(activity, params, shareListener);
				} else {
					MTAProxy.trackCustomEvent(MTAId.SOCIAL_QQ_INVITE_CLICK);
					tencent.shareToQQ(activity, params, shareListener);
				}
			}
		});
	}

	/**
	 * One listener serves both share kinds; a cancel shows nothing and leaves needNotify set until
	 * the next share overwrites it.
	 */
	static final IUiListener shareListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			GlobalFunctions.showToast("分享成功");
			if (needNotify) {
				needNotify = false;
				GlobalFunctions.callLuaGlobal("sendMessage", "SHARE_TIMELINE_SUCCESS");
			}
		}

		@Override
		public void onError(UiError error) {
			Logger.e("TencentProxy share error: " + error.errorCode + " " + error.errorMessage);
			GlobalFunctions.showToast("分享失败");
		}

		@Override
		public void onCancel() {
		}
	};

	public static void login(final int luaFuncId) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tencent.login(activity, "all", new IUiListener() {
					@Override
					public void onComplete(Object response) {
						// If the response is not a JSONObject or lacks a field, the exception is
						// caught and Lua gets an empty string, as on error or cancel.
						String loginData = "";
						try {
							loginResponse = (JSONObject) response;
							saveLoginData();
							loginData = getLoginData();
						} catch (Exception e) {
							e.printStackTrace();
						}
						GlobalFunctions.callLua(luaFuncId, loginData);
					}

					@Override
					public void onError(UiError error) {
						Logger.e("TencentProxy login error: " + error.errorCode + " " + error.errorMessage);
						GlobalFunctions.callLua(luaFuncId, "");
					}

					@Override
					public void onCancel() {
						GlobalFunctions.callLua(luaFuncId, "");
					}
				});
			}
		});
	}

	public static void logout() {
		tencent.logout(activity);
		clearLoginData();
	}

	/**
	 * Logged in means both the open id and the access token are non-empty; expiry is tested
	 * separately by checkSessionValid.
	 */
	public static boolean checkLoginStatus() {
		SharedPreferences sp = ActivityUtil.getSharedPreferences(activity);
		return !sp.getString(SPKey.OPEN_ID, "").isEmpty() && !sp.getString(SPKey.ACCESS_TOKEN, "").isEmpty();
	}

	/**
	 * EXPIRES_IN is kept as the time (milliseconds) at which the session ends.
	 */
	public static boolean checkSessionValid() {
		return checkLoginStatus() && ActivityUtil.getSharedPreferences(activity).getLong(SPKey.EXPIRES_IN, 0) > System.currentTimeMillis();
	}

	/**
	 * expires_in arrives in seconds and is saved as now plus that many milliseconds, e.g.
	 * 7,776,000 s becomes now + 7,776,000,000 ms; a missing field throws before commit, so nothing
	 * is written.
	 */
	private static void saveLoginData() throws JSONException {
		ActivityUtil.getSharedPreferences(activity).edit()
				.putString(SPKey.OPEN_ID, loginResponse.getString("openid"))
				.putString(SPKey.ACCESS_TOKEN, loginResponse.getString("access_token"))
				.putString(SPKey.PF, loginResponse.getString("pf"))
				.putString(SPKey.PF_KEY, loginResponse.getString("pfkey"))
				.putString(SPKey.PAY_TOKEN, loginResponse.getString("pay_token"))
				.putLong(SPKey.EXPIRES_IN, System.currentTimeMillis() + loginResponse.getLong("expires_in") * 1000)
				.commit();
	}

	private static void loadLoginData() {
		if (checkSessionValid()) {
			SharedPreferences sp = ActivityUtil.getSharedPreferences(activity);
			tencent.setOpenId(sp.getString(SPKey.OPEN_ID, ""));
			// Turns the stored end time back into whole seconds left for the SDK; e.g. 3,600,500
			// ms remaining gives "3600". It runs only for a valid session, so the value is not
			// negative.
			long expiresIn = (sp.getLong(SPKey.EXPIRES_IN, 0) - System.currentTimeMillis()) / 1000;
			tencent.setAccessToken(sp.getString(SPKey.ACCESS_TOKEN, ""), String.valueOf(expiresIn));
		}
	}

	public static String getLoginData() throws JSONException {
		SharedPreferences sp = ActivityUtil.getSharedPreferences(activity);
		// Keys are the SPKey names; absent strings come out as "" and the expiry as 0, in absolute
		// milliseconds.
		JSONObject json = new JSONObject();
		json.put(SPKey.OPEN_ID, sp.getString(SPKey.OPEN_ID, ""));
		json.put(SPKey.ACCESS_TOKEN, sp.getString(SPKey.ACCESS_TOKEN, ""));
		json.put(SPKey.PF, sp.getString(SPKey.PF, ""));
		json.put(SPKey.PF_KEY, sp.getString(SPKey.PF_KEY, ""));
		json.put(SPKey.PAY_TOKEN, sp.getString(SPKey.PAY_TOKEN, ""));
		json.put(SPKey.EXPIRES_IN, sp.getLong(SPKey.EXPIRES_IN, 0));
		return json.toString();
	}

	private static void clearLoginData() {
		// Removes exactly the six keys saveLoginData writes, so checkLoginStatus returns false
		// afterwards.
		ActivityUtil.getSharedPreferences(activity).edit().remove(SPKey.OPEN_ID).remove(SPKey.ACCESS_TOKEN).remove(SPKey.PF)
				.remove(SPKey.PF_KEY).remove(SPKey.PAY_TOKEN).remove(SPKey.EXPIRES_IN).commit();
	}

}
