/*
 * Hosts the Cocos2d-x game activity: it loads the native game library, runs initialisation,
 * announces start and end through broadcasts, and passes pause, resume and activity results on to
 * the analytics, push and social proxies.
 */
package com.ixsanor.apps.zoo;

import android.content.Intent;
import android.os.Bundle;

import com.ixsanor.apps.zoo.mta.MTAProxy;
import com.ixsanor.apps.zoo.social.TencentProxy;
import com.ixsanor.apps.zoo.xg.XGProxy;
import com.dornero.android.Skynet;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.PSNetwork;

public class ZooForMobile extends Cocos2dxActivity{
	
	static {
		System.loadLibrary("game");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialisation runs after super.onCreate, so the Cocos2dx base activity is already set
		// up.
		Initialize.initialize(this);
		Intent intent = new Intent();
		intent.setAction("com.ixsanor.apps.zoo.push.PushBroadcastReceiver.ACTION_START");
		this.sendBroadcast(intent);
		PSNetwork.init(this);
	}
	
	public void onDestory(){
		Intent intent = new Intent();
		intent.setAction("com.ixsanor.apps.zoo.push.PushBroadcastReceiver.ACTION_END");
		this.sendBroadcast(intent);
		// The END broadcast goes out before super.onDestroy, while the activity is still alive.
		super.onDestroy();
	}
	
	@Override
	public void onDestroy() {
		onDestory();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MTAProxy.onPause();
		Skynet.onPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TencentProxy.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MTAProxy.onResume();
		XGProxy.onResume();
		Skynet.onResume(this);
		// Set again on each resume, so Skynet refers to this instance whenever it returns to the
		// foreground.
		Skynet.setCurrentActivity(this);
	}
}
