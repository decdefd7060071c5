/*
 * Runs in the background to decide, on a repeating alarm, whether to post one of several local
 * notifications, and reopens the app when one is tapped. Every start arrives through
 * onStartCommand, which reads an int "flag" extra: 0 arms the alarm, 2 (what the alarm sends) runs
 * the push checks, and 1 (what a notification tap sends) opens the app. The checks and pushes
 * share state through SharedPreferences: daily and per-kind push counters, the last push time, a
 * pending full-energy time and other timestamps. Each push goes through pushNotification, which
 * also raises the daily counter and records the push time.
 */
package com.ixsanor.apps.zoo.push;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.ixsanor.apps.zoo.R;
import com.ixsanor.apps.zoo.ZooForMobile;
import com.ixsanor.apps.zoo.config.Config;
import com.ixsanor.apps.zoo.config.SPKey;
import com.ixsanor.apps.zoo.util.ActivityUtil;
import com.ixsanor.apps.zoo.util.CalendarUtil;
import com.ixsanor.apps.zoo.util.Logger;

import java.util.Calendar;

public class PushService extends Service {
	/**
	 * Values of the "flag" extra read by onStartCommand; an intent without the extra reads as 0
	 * and so arms the alarm.
	 */
	public static final int FLAG_START_ALARM = 0;
	public static final int FLAG_NOTIFICATION = 1;
	public static final int FLAG_START_REQUEST = 2;

	/**
	 * Also marks that this instance has already scheduled the alarm; onDestroy clears it so a
	 * later instance schedules again.
	 */
	private AlarmManager alarmManager;
	private SharedPreferences sp;
	private PushMsgLoader pushMsgLoader;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Logger.d("PushService.onCreate()");
		if (sp == null) {
			sp = ActivityUtil.getSharedPreferences(this);
		}
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Logger.d("PushService.onDestroy()");
		alarmManager = null;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With START_STICKY the system may restart the service with a null intent, so that case
		// re-arms the alarm instead of doing nothing.
		if (intent != null) {
			int flag = intent.getIntExtra("flag", 0);
			Logger.d("PushService.onStartCommand() flag = " + flag);
			switch (flag) {
			case FLAG_START_ALARM:
				startAlarm();
				break;
			case FLAG_NOTIFICATION:
				openActivity(intent);
				break;
			case FLAG_START_REQUEST:
				requestPushMsg();
				break;
			default:
				break;
			}
		} else {
			Logger.d("PushService.onStartCommand():intent is null!");
			startAlarm();
		}

		return START_STICKY;
	}

	private void startAlarm() {
		if (alarmManager == null) {
			Logger.d("PushService: Alarm has created!");
			alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(this, PushService.class);
			intent.putExtra("flag", FLAG_START_REQUEST);
			// The alarm starts this service with flag 2; its first fire is at the current time, so
			// a check runs right away, then once per getAlarmInterval() milliseconds.
			PendingIntent pendingIntent = PendingIntent.getService(
					getApplicationContext(), 0, intent, 0);
			// 开启定时任务
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis(), getAlarmInterval(),
					pendingIntent);
		} else {
			Logger.d("PushService: Alarm has started!");
		}
	}

	private void requestPushMsg() {
		// The day check runs first so the counters are zeroed before any limit below reads them.
		if (checkIsAnotherDay()) {
			Logger.d("PushService.requestPushMsg(): is another day!");
			resetPushNum();
		}

		// Nothing is pushed while the app is in the foreground, when the user turned pushes off
		// (default on), or from hour 0 through hour 8, that is 00:00 to 08:59.
		if (ActivityUtil.isRunningForeground(this)) {
			Logger.d("PushService.requestPushMsg():app is running foreground!");
		} else {
			boolean pushEnabled = sp.getBoolean(SPKey.PUSH_ENABLED, true);
			if (!pushEnabled) {
				Logger.d("PushService.requestPushMsg():SPKey.PUSH_ENABLED is false!");
			} else {
				if (checkInSilenceTime()) {
					Logger.d("PushService.requestPushMsg():checkInSilenceTime() is true");
				} else {
					// The return-profit and seven-day pushes are tested before the freeze and
					// daily-cap checks, so those do not hold them back; since every push records
					// its time, a push here sets the last-push time that checkInFreezeTime reads
					// next.
					if (checkReturnProfit()) {
						Logger.d("PushService.requestPushMsg():checkReturnProfit() is true");
						pushReturnProfitMsg();
					}
					if (checkNewPlayerAndInSpecifyTime()) {
						Logger.d("PushService.requestPushMsg():checkNewPlayerAndInSpecifyTime() is true");
						pushSpecifyTimeMsg();
					}
					if (checkInFreezeTime()) {
						Logger.d("PushService.requestPushMsg():checkInFreezeTime() is true");
					} else {
						if (checkInSpecifyTime()) {
							Logger.d("PushService.requestPushMsg():checkInSpecifyTime() is true");
							pushSpecifyTimeMsg();
						}
						// The daily cap gates only the full-energy push; once PUSH_NUM reaches
						// Config.MAX_PUSH_NUM it is skipped until resetPushNum runs on a new day.
						if (sp.getInt(SPKey.PUSH_NUM, 0) >= Config.MAX_PUSH_NUM) {
							Logger.d("PushService.requestPushMsg():SPKey.PUSH_NUM("
									+ sp.getInt(SPKey.PUSH_NUM, 0)
									+ ") >= Config.MAX_PUSH_NUM");
						} else {
							if (checkFullEnergy()) {
								Logger.d("PushService.requestPushMsg():checkFullEnergy() is true");
								pushFullEnergyMsg();
							}
						}
					}
				}
			}
		}
	}

	private boolean checkIsAnotherDay() {
		// The stored day marker is compared as formatted date strings, so this needs
		// CalendarUtil.timeStamp2Date to produce text that sorts in date order; only a later
		// string counts as a new day, and then the marker moves to now.
		long lastTime = sp.getLong(SPKey.TODAY_TIME_MILLIS, 0);
		long currTime = System.currentTimeMillis();
		String lastDate = CalendarUtil.timeStamp2Date(lastTime);
		String today = CalendarUtil.timeStamp2Date(currTime);
		boolean rs = false;

		if (today.compareTo(lastDate) > 0) {
			sp.edit().putLong(SPKey.TODAY_TIME_MILLIS, System.currentTimeMillis())
					.commit();
			rs = true;
		} else {
			rs = false;
		}
		return rs;
	}

	/**
	 * reset Num
	 */
	private void resetPushNum() {
		// Zeroes both the daily total and the specify-time count; the return-profit count is left
		// untouched.
		sp.edit().putInt(SPKey.PUSH_NUM, 0).commit();
		// 重置指定时间推送
		sp.edit().putInt(SPKey.SPECIFY_TIME_PUSH_NUM, 0).commit();
	}

	private boolean checkInSilenceTime() {
		int hourOfDay = CalendarUtil.getHourOfDay();
		return hourOfDay >= 0 && hourOfDay <= 8;
	}

	private boolean checkInSpecifyTime() {
		// True only on Monday or Friday from 19:00 through 19:30, and only if no specify-time push
		// was counted since the last reset; e.g. Friday 19:15 with count 0 passes, 19:31 does not.
		int dayOfWeek = CalendarUtil.getDayOfWeek();
		boolean rs = false;
		if (dayOfWeek == Calendar.MONDAY || dayOfWeek == Calendar.FRIDAY) {
			int hourOfDay = CalendarUtil.getHourOfDay();
			int minute = CalendarUtil.getMinute();
			if (hourOfDay == 19 && (minute >= 0 && minute <= 30)) {
				if (sp.getInt(SPKey.SPECIFY_TIME_PUSH_NUM, 0) <= 0) {
					rs = true;
				}
			}
		}
		return rs;
	}

	/**
	 * 判断离上次推送是否交一小时,或者离远程控制切换到后台在半小时内
	 */
	private boolean checkInFreezeTime() {
		// With no exit time stored the default is now, giving a difference of 0, which counts as
		// frozen whenever Config.PUSH_DELAY_TIME is positive.
		long lastPushTimeMillis = sp.getLong(SPKey.LAST_PUSH_TIME_MILLIS, 0);
		long exitTimeMillis = sp.getLong(SPKey.EXIT_TIME_MILLIS,
				System.currentTimeMillis());

		return System.currentTimeMillis() - lastPushTimeMillis < Config.PUSH_FREEZE_TIME
				|| System.currentTimeMillis() - exitTimeMillis < Config.PUSH_DELAY_TIME;
	}

	private boolean checkFullEnergy() {
		boolean rs = false;
		// Zero means no pending full-energy time; any stored time already in the past is due, and
		// pushFullEnergyMsg writes 0 back so it fires once per stored time.
		long fullEnergyTimeMillis = sp.getLong(SPKey.FULL_ENERGY_TIME_MILLIS, 0);
		if (fullEnergyTimeMillis != 0) {
			long time = System.currentTimeMillis() - fullEnergyTimeMillis;
			if (time > 0) {
				rs = true;
			}
		}
		return rs;
	}

	private boolean checkReturnProfit() {
		boolean rs = false;
		// Reads the literal key "return_profit". The window runs from 48 h (172,800,000 ms) to 71
		// h (255,600,000 ms) after that time, and only while RETURN_PROFIT_PUSH_NUM is below 1;
		// e.g. 50 h later is 180,000,000 ms and passes.
		long activateTimeMillis = sp.getLong("return_profit", 0);
		long time = 0;

		if (activateTimeMillis != 0) {
			int returnProfitPushNum = sp.getInt(SPKey.RETURN_PROFIT_PUSH_NUM, 0);
			if (returnProfitPushNum < 1) {
				time = System.currentTimeMillis() - activateTimeMillis;
				if (time >= 48 * 3600 * 1000
						&& time <= (48 + 23) * 3600 * 1000) {
					rs = true;
				}
			}
		}
		return rs;
	}

	private boolean checkNewPlayerAndInSpecifyTime() {
		boolean rs = false;
		// Passes when no push was counted today and the stored UID creation time is at least seven
		// days old (604,800,000 ms); a stored 0 fails.
		int pushNum = sp.getInt(SPKey.PUSH_NUM, 0);
		if (pushNum < 1) {
			long uidCreateTimestamp = sp.getLong(SPKey.UID_CREATE_TIMESTAMP, 0);
			if (uidCreateTimestamp != 0) {
				long time = System.currentTimeMillis() - uidCreateTimestamp;
				if (time >= 7 * 24 * 3600 * 1000) {
					rs = true;
				}
			}
		}
		return rs;
	}

	private void pushReturnProfitMsg() {
		String title = getString(R.string.app_name);
		String content = "存320送330，双倍返利活动马上要到期了哦，快来参加吧！";
		pushNotification(new PushMsg(title, content, 0), R.drawable.icon);
		// Counted after posting; since checkReturnProfit needs a count below 1 and resetPushNum
		// does not clear it, this push fires once.
		sp.edit()
				.putInt(SPKey.RETURN_PROFIT_PUSH_NUM,
						sp.getInt(SPKey.RETURN_PROFIT_PUSH_NUM, 0) + 1).commit();
	}

	private void pushSpecifyTimeMsg() {
		String title = getString(R.string.app_name);
		String content = "新的探险等着你呢~现在加入！";
		pushNotification(new PushMsg(title, content, 0), R.drawable.icon);
		// This is the counter checkInSpecifyTime tests, so at most one timed push per day through
		// that path; the seven-day path also raises it.
		sp.edit()
				.putInt(SPKey.SPECIFY_TIME_PUSH_NUM,
						sp.getInt(SPKey.SPECIFY_TIME_PUSH_NUM, 0) + 1).commit();
	}

	private void pushFullEnergyMsg() {
		String title = getString(R.string.app_name);
		String content = "你的精力已经回满，新的挑战等着你哦~";
		pushNotification(new PushMsg(title, content, 0), R.drawable.icon);
		sp.edit().putLong(SPKey.FULL_ENERGY_TIME_MILLIS, 0).commit();
	}

	private void pushNotification(final PushMsg pushMsg, int id) {
		// Tapping starts this service with flag 1, which calls openActivity; the RUN action and
		// request code R.drawable.icon keep this PendingIntent apart from the alarm's.
		Intent intent = new Intent("android.intent.action.RUN");
		intent.setClass(this, PushService.class);
		intent.putExtra("flag", FLAG_NOTIFICATION);
		PendingIntent pendingIntent = PendingIntent.getService(this,
				R.drawable.icon, intent, 0);
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.icon;
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		notification.tickerText = pushMsg.title;
		notification.setLatestEventInfo(this, pushMsg.title, pushMsg.content,
				pendingIntent);
		// The id parameter is the notification id; every caller passes R.drawable.icon, so a new
		// push replaces one still shown.
		nm.notify(id, notification);

		updatePushStatus();
	}

	/**
	 * 更新push状态
	 */
	private void updatePushStatus() {
		// One editor so the count and the time are committed together.
		SharedPreferences.Editor spEditor = sp.edit();
		spEditor.putInt(SPKey.PUSH_NUM, sp.getInt(SPKey.PUSH_NUM, 0) + 1);
		spEditor.putLong(SPKey.LAST_PUSH_TIME_MILLIS, System.currentTimeMillis());
		spEditor.commit();
	}

	private long getAlarmInterval() {
		// A missing or zero stored interval falls back to Config.ALARM_INTERVAL_TIME, in
		// milliseconds as setRepeating expects.
		long interval = sp.getLong(SPKey.ALARM_INTERVAL_TIME, 0);
		if (interval == 0) {
			interval = Config.ALARM_INTERVAL_TIME; // 默认10分钟开启守护进程
		}
		Logger.d("PushService: interval = " + interval);
		return interval;
	}

	private void openActivity(Intent intent) {
		Intent mIntent;
		// A running app is brought forward onto ZooForMobile with CLEAR_TOP; otherwise the
		// package's launch intent starts it as the launcher would.
		if (ActivityUtil.isAppRuning(this)) {
			mIntent = new Intent(this, ZooForMobile.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
		} else {
			mIntent = getPackageManager().getLaunchIntentForPackage(
					getPackageName());
			mIntent.setAction(Intent.ACTION_MAIN);
			mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(mIntent);
		}
	}

	/**
	 * Posts a loaded message with the same id as the local pushes, so it too counts toward the
	 * daily cap; failures are ignored.
	 */
	private class PushMsgLoaderListener implements IPushMsgLoaderListener {

		@Override
		public void onSuccess(PushMsg pushMsg) {
			pushNotification(pushMsg, R.drawable.icon);
		}

		@Override
		public void onFailed() {
		}

	}

}
