/*
 * Passes the Application to Skynet once the base Application setup has finished.
 */
package com.ixsanor.apps.zoo;

import android.app.Application;

import com.dornero.android.Skynet;

public class ZooApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Skynet.onApplicationCreate(this);
	}
}
