/*
 * Records when the player enters and leaves the game, for push timing. On ACTION_START or a screen
 * unlock, it stores the enter time, clears the stored full-energy time, and starts PushService. On
 * ACTION_END it stores only the exit time. Both write to the shared preferences file named in
 * SPKey.
 */
package com.ixsanor.apps.zoo.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixsanor.apps.zoo.config.SPKey;
import com.ixsanor.apps.zoo.util.ActivityUtil;
import com.ixsanor.apps.zoo.util.Logger;

public class PushBroadcastReceiver extends BroadcastReceiver {
	
	public static final String ACTION_START = "com.ixsanor.apps.zoo.push.PushBroadcastReceiver.ACTION_START";
	public static final String ACTION_END = "com.ixsanor.apps.zoo.push.PushBroadcastReceiver.ACTION_END";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.d("PushBroadcastReceiver.onReceive(): action is " + action);
		// A screen unlock (ACTION_USER_PRESENT) counts as entering the game, so the enter time is
		// refreshed and the service restarted then too.
		if (ACTION_START.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
			updateEnterStatus(context);
			startService(context);
		} else if (ACTION_END.equals(action)) {
			updateExitStatus(context);
		}
	}
	
	private void updateEnterStatus(Context context) {
		SharedPreferences sp = ActivityUtil.getSharedPreferences(context);
		SharedPreferences.Editor spEditor = sp.edit();
		// 记录用户单次进入游戏的时间
		spEditor.putLong(SPKey.ENTER_TIME_MILLIS, System.currentTimeMillis());
		// 重置能量将要的恢复时间
		spEditor.putLong(SPKey.FULL_ENERGY_TIME_MILLIS, 0);
		// commit writes synchronously, so both values are saved before PushService is started just
		// after.
		spEditor.commit();
	}

	
	private void updateExitStatus(Context context) {
		SharedPreferences sp = ActivityUtil.getSharedPreferences(context);
		SharedPreferences.Editor spEditor = sp.edit();
		spEditor.putLong(SPKey.EXIT_TIME_MILLIS, System.currentTimeMillis());
		spEditor.commit();
	}

	private void startService(Context context) {
		// Targets PushService explicitly via setClass. The "flag" extra of 0 is passed along for
		// the service to read.
		Intent intent = new Intent("android.intent.action.RUN");
		intent.setClass(context, PushService.class);
		intent.putExtra("flag", 0);
		context.startService(intent);
	}
}
