/*
 * A static field holds the one prompt so any caller can close it; create dismisses the previous
 * prompt first, and cancel with none open does nothing.
 */
package com.ixsanor.apps.zoo.gui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One non-cancelable progress prompt at a time.
 */
public class LoadingPrompt {
	private static ProgressDialog dialog = null;

	public static void create(Activity activity, String message) {
		cancel();
		dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void cancel() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
