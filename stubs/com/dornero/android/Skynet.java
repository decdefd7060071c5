// Stand-in for the SDK facade that hosts the game: init completes and calls back, a local user is
// signed in, the exit dialog asks to confirm, and purchases (a billing service) answer unpaid
// unless a test's own call sets them paid.
package com.dornero.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.s1.lib.internal.SdkManager;

public class Skynet {
	static final String TAG = "Skynet";
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static boolean initCompleted = false;
	private static boolean paidForTest = false;

	public interface SkynetInterface {
		void onUserLoggedIn(SkynetUser user);

		void onSdkInitializeCompleted();
	}

	public interface ExitCallback {
		void onExitConfirmed();

		void onExitCanceled();
	}

	public interface PurchaseCallback {
		void onPurchaseSucceeded(String identifier);

		void onPurchaseFailed(String identifier, String msg);
	}

	public static void onApplicationCreate(Application application) {
		Log.i(TAG, "onApplicationCreate " + application.getPackageName());
	}

	public static void initialize(Activity activity, SkynetSettings settings, final SkynetInterface callback, boolean debug) {
		Log.i(TAG, "initialize appKey=" + settings.appKey);
		setCurrentActivity(activity);
		handler.post(new Runnable() {
			@Override
			public void run() {
				initCompleted = true;
				Log.i(TAG, "SDK init completed");
				callback.onSdkInitializeCompleted();
				callback.onUserLoggedIn(new SkynetUser("local_user"));
			}
		});
	}

	public static boolean isSdkInitCompleted() {
		return initCompleted;
	}

	public static int getSoundStatus() {
		return 1;
	}

	public static String getChannelId() {
		return "local";
	}

	public static boolean isOperaterVersion() {
		return false;
	}

	public static void setCurrentActivity(Activity activity) {
		SdkManager.getInstance().setActivity(activity);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	public static void showExit(Activity activity, final ExitCallback callback) {
		new AlertDialog.Builder(activity).setTitle("退出游戏").setCancelable(false)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitConfirmed();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitCanceled();
					}
				}).show();
	}

	/** For tests only: makes the billing stand-in answer paid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public static void purchaseProduct(Activity activity, final String identifier, final PurchaseCallback callback) {
		final boolean paid = paidForTest;
		Log.i(TAG, "purchaseProduct " + identifier + (paid ? " paid" : " unpaid"));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					callback.onPurchaseSucceeded(identifier);
				} else {
					callback.onPurchaseFailed(identifier, "unpaid");
				}
			}
		});
	}
}
