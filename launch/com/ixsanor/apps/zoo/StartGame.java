/*
 * Drives the game's Activity through create, start and resume under Robolectric, then makes the
 * same setGameStatus call the game's scripts make. Afterwards it starts the service that call
 * requested and reads the alarm it schedules, then tears the Activity down. After each stage,
 * print writes out only the new log lines with the tags of interest. It also reads the stored
 * entry and exit times.
 */
package com.ixsanor.apps.zoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.ixsanor.apps.zoo.push.PushService;
import com.ixsanor.apps.zoo.util.ActivityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/**
 * The game's start (not a test): Android starts ZooApplication and ZooForMobile through their
 * real lifecycle on Robolectric, Lua's first call is made as the game makes it, and what happened
 * is printed. Run: mvn -q -Plaunch test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	/**
	 * Only log lines with these tags are echoed; all others are skipped but still counted as read.
	 */
	private static final List<String> TAGS = Arrays.asList("Skynet", "Lua", "ZOO", "MTA", "XG");
	/**
	 * Index into ShadowLog's list of the first line not yet looked at, kept across print calls.
	 */
	private int printed = 0;

	@Test
	public void start() {
		// Moves the Robolectric clock to the current wall time, so stored times are near real time
		// rather than the emulator's starting value.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Context app = RuntimeEnvironment.getApplication();
		System.out.println("== " + app.getClass().getSimpleName() + " created; starting ZooForMobile");
		ActivityController<ZooForMobile> game = Robolectric.buildActivity(ZooForMobile.class).create().start().resume();
		// Runs the work the lifecycle posted to the main looper before the logs are read.
		shadowOf(Looper.getMainLooper()).idle();
		print();
		System.out.println("== Lua calls setGameStatus(\"offline\", \"\", 0)");
		GlobalFunctions.setGameStatus("offline", "", 0);
		shadowOf(Looper.getMainLooper()).idle();
		print();
		System.out.println("enter_time_millis = " + ActivityUtil.getSharedPreferences(app).getLong("enter_time_millis", 0));
		// getNextStartedService returns null if nothing was started, in which case the next line
		// throws NullPointerException.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		System.out.println("service started: " + service.getComponent().getShortClassName() + " flag=" + service.getIntExtra("flag", -1));
		// startCommand(0, 1) passes flags 0 and start id 1 to the service built from the captured
		// Intent.
		Robolectric.buildService(PushService.class, service).create().startCommand(0, 1);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// getNextScheduledAlarm returns null when the service scheduled nothing, which would throw
		// here.
		System.out.println("PushService alarm interval = " + shadowOf(am).getNextScheduledAlarm().getIntervalMs() + " ms");
		print();
		System.out.println("== pause, stop, destroy");
		game.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		print();
		System.out.println("exit_time_millis = " + ActivityUtil.getSharedPreferences(app).getLong("exit_time_millis", 0));
	}

	/**
	 * Prints only log items added since the previous call; printed advances over every item,
	 * echoed or not.
	 */
	private void print() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; printed < logs.size(); printed++) {
			ShadowLog.LogItem item = logs.get(printed);
			if (TAGS.contains(item.tag)) {
				System.out.println("  " + item.tag + ": " + item.msg);
			}
		}
	}
}
