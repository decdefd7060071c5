package com.ixsanor.apps.zoo.social;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;

/**
 * 腾讯分享代理
 */
public class TencentProxy {

	public static void initialize(Activity activity) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void share(String title, String summary, String msg, String img, boolean reward) {
	}

	public static void invite(String title, String summary, String msg, String img) {
	}

	public static void login(int luaFuncId) {
	}

	public static void logout() {
	}

	public static boolean checkLoginStatus() {
		return false;
	}

	public static boolean checkSessionValid() {
		return false;
	}

	private static void saveLoginData() {
	}

	private static void loadLoginData() {
	}

	public static String getLoginData() throws JSONException {
		return "";
	}

	private static void clearLoginData() {
	}

}
