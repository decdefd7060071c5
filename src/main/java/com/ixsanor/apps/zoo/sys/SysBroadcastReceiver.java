/*
 * Listens for system broadcasts and, when the date, time or time zone changes, stores the current
 * time under TIME_CHEAT_TIMESTAMP; connectivity changes are matched but do nothing.
 */
package com.ixsanor.apps.zoo.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.ixsanor.apps.zoo.config.SPKey;
import com.ixsanor.apps.zoo.util.ActivityUtil;

/**
 * 监听系统广播
 */
public class SysBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_DATE_CHANGED.endsWith(action)
                || Intent.ACTION_TIME_CHANGED.endsWith(action)
                || Intent.ACTION_TIMEZONE_CHANGED.endsWith(action)) {
            // 当系统的日期，事件或时区发生改变时，设置一个标志
            SharedPreferences sp = ActivityUtil.getSharedPreferences(context);
            SharedPreferences.Editor spEditor = sp.edit();
            // Stored in seconds, unlike the millisecond times PushService keeps in the same
            // preferences.
            long timestamp = System.currentTimeMillis() / 1000;
            spEditor.putLong(SPKey.TIME_CHEAT_TIMESTAMP, timestamp);
            // commit writes synchronously, so the value is saved before onReceive returns.
            spEditor.commit();
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.endsWith(action)) {
            // 当网络发生改变时
        }
    }
}
