/*
 * Runs PushService as the alarm would, with the clock set and the process marked as background,
 * and checks which notification texts each tick posts and which SharedPreferences values the rules
 * read and write. inBackground builds the service and a baseline before every test. tick clears
 * notifications, moves the clock and sends one start request, so each call reports only its own
 * pushes. Times are parsed in the default zone, which is set to UTC, so the service's hour and
 * weekday checks see the same wall clock as the test strings. The last test routes PushMsgLoader's
 * HTTP request through the loopback server as a proxy.
 */
package com.ixsanor.apps.zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ixsanor.apps.zoo.push.IPushMsgLoaderListener;
import com.ixsanor.apps.zoo.push.PushMsg;
import com.ixsanor.apps.zoo.push.PushMsgLoader;
import com.ixsanor.apps.zoo.push.PushProxy;
import com.ixsanor.apps.zoo.push.PushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public class PushTest extends GameTestBase {
	private static final String FULL = "你的精力已经回满，新的挑战等着你哦~";
	private static final String NEW_PLAYER = "新的探险等着你呢~现在加入！";
	private static final String RETURN_PROFIT = "存320送330，双倍返利活动马上要到期了哦，快来参加吧！";
	private final Context app = RuntimeEnvironment.getApplication();
	private PushService service;

	@Before
	public void inBackground() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = app.getPackageName();
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
		service = Robolectric.buildService(PushService.class).create().get();
		// An exit time of 1 lies far in the past, so no exit-based wait blocks the ticks unless a
		// test overrides it.
		prefs().edit().putLong("exit_time_millis", 1).commit();
	}

	@After
	public void noProxy() {
		// These are cleared so the proxy set in the loader test cannot route other tests'
		// requests.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static long at(String time) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
	}

	/** An alarm tick at the given UTC time; returns the texts pushed by it. */
	private List<String> tick(String time) throws Exception {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		SystemClock.setCurrentTimeMillis(at(time));
		// A start request is what the repeating alarm delivers.
		service.onStartCommand(new Intent().putExtra("flag", PushService.FLAG_START_REQUEST), 0, 1);
		List<String> texts = new ArrayList<String>();
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			// Every push carries the same title.
			assertEquals("消消宠", shadowOf(n).getContentTitle());
			texts.add(shadowOf(n).getContentText().toString());
		}
		return texts;
	}

	@Test
	public void proxySettersStoreWhatPushServiceReads() {
		startGame();
		PushProxy.setPushEnabled(false);
		PushProxy.setFullEnergyTime(3000000);
		PushProxy.setActivityExpiresTime("return_profit", 7200);
		assertFalse(prefs().getBoolean("push_enabled", true));
		// Seconds are stored as milliseconds: 3000000 s gives 3000000000 ms, and 7200 s gives
		// 7200000 ms under the key passed in.
		assertEquals(3000000000L, prefs().getLong("full_energy_time_millis", 0));
		assertEquals(7200000L, prefs().getLong("return_profit", 0));
	}

	@Test
	public void fullEnergyPushesOnlyInTheBackgroundOutsideSilenceWhileEnabled() throws Exception {
		prefs().edit().putLong("full_energy_time_millis", at("2026-12-15 08:00")).commit();
		// 08:59 is an hour after full energy yet gets nothing; by the test name this is the silent
		// period, and 10:00 is past it.
		assertEquals("[]", tick("2026-12-15 08:59").toString());
		prefs().edit().putBoolean("push_enabled", false).commit();
		assertEquals("[]", tick("2026-12-15 10:00").toString());
		prefs().edit().putBoolean("push_enabled", true).commit();
		ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo();
		front.processName = app.getPackageName();
		// A process left at its default importance replaces the background one, so the game no
		// longer counts as in the background.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(front));
		assertEquals("[]", tick("2026-12-15 10:00").toString());
		inBackground();
		assertEquals("[" + FULL + "]", tick("2026-12-15 10:00").toString());
		// A push counts toward push_num and clears the full energy time, so the same energy is not
		// pushed twice.
		assertEquals(1, prefs().getInt("push_num", 0));
		assertEquals(0, prefs().getLong("full_energy_time_millis", -1));
	}

	@Test
	public void freezesCapAndDailyReset() throws Exception {
		// With the exit at 09:40, a tick 20 minutes later gets nothing and one 30 minutes later
		// pushes.
		prefs().edit().putLong("full_energy_time_millis", 1).putLong("exit_time_millis", at("2026-12-15 09:40")).commit();
		assertEquals("[]", tick("2026-12-15 10:00").toString());
		assertEquals("[" + FULL + "]", tick("2026-12-15 10:10").toString());
		prefs().edit().putLong("full_energy_time_millis", 1).commit();
		// 11:09 is 59 minutes after the 10:10 push and gets nothing; 11:11, 61 minutes after it,
		// pushes.
		assertEquals("[]", tick("2026-12-15 11:09").toString());
		assertEquals("[" + FULL + "]", tick("2026-12-15 11:11").toString());
		prefs().edit().putLong("full_energy_time_millis", 1).commit();
		// After two pushes that day, 13:00 gets nothing; the same hour the next day pushes, and
		// push_num is back to 1.
		assertEquals("[]", tick("2026-12-15 13:00").toString());
		assertEquals("[" + FULL + "]", tick("2026-12-16 13:00").toString());
		assertEquals(1, prefs().getInt("push_num", 0));
	}

	@Test
	public void returnProfitOnceBetween48And71Hours() throws Exception {
		// Counted from the stored time: 47 h 50 min gives nothing, 48 h pushes, and 50 h does not
		// repeat the push.
		prefs().edit().putLong("return_profit", at("2026-12-10 12:00")).commit();
		assertEquals("[]", tick("2026-12-12 11:50").toString());
		assertEquals("[" + RETURN_PROFIT + "]", tick("2026-12-12 12:00").toString());
		assertEquals("[]", tick("2026-12-12 14:00").toString());
		// With the count reset, 71 h 1 min is past the window and still gets nothing.
		prefs().edit().putLong("return_profit", at("2026-12-10 12:00")).putInt("return_profit_push_num", 0).commit();
		assertEquals("[]", tick("2026-12-13 11:01").toString());
	}

	@Test
	public void newPlayerAfterSevenDaysWhileNothingWasPushedToday() throws Exception {
		prefs().edit().putLong("uid_create_timestamp", at("2026-12-08 12:01")).commit();
		// Seven days less one minute after uid creation gets nothing, exactly seven days pushes,
		// and ten minutes later gets nothing because a push already went out that day.
		assertEquals("[]", tick("2026-12-15 12:00").toString());
		assertEquals("[" + NEW_PLAYER + "]", tick("2026-12-15 12:01").toString());
		assertEquals("[]", tick("2026-12-15 12:11").toString());
	}

	@Test
	public void mondayAndFridayEveningOnceADay() throws Exception {
		// 2026-12-14 is a Monday, and 12-18 and 12-25 are Fridays; the evening push uses the
		// new-player text.
		assertEquals("[" + NEW_PLAYER + "]", tick("2026-12-14 19:10").toString());
		// Clearing last_push_time_millis still allows no second push that evening, so the
		// once-a-day rule does not rest on that key alone.
		prefs().edit().putLong("last_push_time_millis", 0).commit();
		assertEquals("[]", tick("2026-12-14 19:20").toString());
		// Tuesday evening gets nothing.
		assertEquals("[]", tick("2026-12-15 19:10").toString());
		assertEquals("[" + NEW_PLAYER + "]", tick("2026-12-18 19:30").toString());
		// The following Friday at 19:31 gets nothing.
		assertEquals("[]", tick("2026-12-25 19:31").toString());
	}

	@Test
	public void tapOpensTheGameAndTheAlarmIsScheduledOnce() {
		service.onStartCommand(new Intent().putExtra("flag", PushService.FLAG_NOTIFICATION), 0, 1);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ZooForMobile.class.getName(), open.getComponent().getClassName());
		// A tap reopens the game in a new task and clears the activities above it.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags());

		prefs().edit().putLong("alarm_interval_time", 120000).commit();
		// A start with no flag and a restart with a null intent both reach scheduling, yet exactly
		// one alarm remains, with the stored 120000 ms interval and a pending intent carrying the
		// start-request flag.
		service.onStartCommand(new Intent(), 0, 1);
		service.onStartCommand(null, 0, 2);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(120000, alarm.getIntervalMs());
		assertEquals(PushService.FLAG_START_REQUEST, shadowOf(alarm.operation).getSavedIntent().getIntExtra("flag", -1));
	}

	private String loadPushMsg() {
		final List<String> answers = new ArrayList<String>();
		new PushMsgLoader(app).load(new IPushMsgLoaderListener() {
			public void onSuccess(PushMsg msg) {
				answers.add(msg.title + "|" + msg.content + "|" + msg.cdTime);
			}

			public void onFailed() {
				answers.add("failed");
			}
		});
		// The callback can run after load returns, so the test polls until one has run; only the
		// first answer is returned.
		waitFor(() -> !answers.isEmpty());
		return answers.get(0);
	}

	@Test
	public void pushMsgLoaderReadsTheServersMessage() throws Exception {
		serve("{\"title\":\"t\",\"content\":\"c\",\"cdTime\":600}".getBytes(), "oops".getBytes());
		// Pointing the HTTP proxy at the loopback server sends the loader's request there,
		// whatever host it names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		assertEquals("t|c|600", loadPushMsg());
		// The second request gets the last answer, which is not JSON, and the loader reports
		// failure.
		assertEquals("failed", loadPushMsg());
		server.stop(0);
		// With the server stopped, the third load cannot connect; nulling the field keeps
		// stopServer from stopping it again.
		server = null;
		assertEquals("failed", loadPushMsg());
	}
}
