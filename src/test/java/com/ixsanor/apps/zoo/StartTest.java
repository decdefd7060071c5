/*
 * Covers the launch path of ZooForMobile: SDK init and the SDK status sent to Lua, the enter and
 * exit times in SharedPreferences, and the PushService start and its alarm. It also checks how a
 * launch intent's custom_content becomes GlobalVar.huiliuContent and, later, a Lua message.
 */
package com.ixsanor.apps.zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dornero.android.Skynet;
import com.ixsanor.apps.zoo.push.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class StartTest extends GameTestBase {

	@Test
	public void startInitialisesSdkRecordsEnterTimeAndStartsPushAlarm() {
		SystemClock.setCurrentTimeMillis(1700000000000L);
		// Lua is marked ready before launch so the SDK status is sent during start;
		// sdkStatusWaitsForLua checks the opposite case.
		GlobalVar.luaInitialized = true;
		startGame();

		assertTrue(Skynet.isSdkInitCompleted());
		assertTrue(lua().get(0).startsWith("setSDKStatus({"));
		// A 1000 ms tolerance allows for time passing during setup.
		assertEquals(1700000000000L, prefs().getLong("enter_time_millis", 0), 1000);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PushService.class.getName(), started.getComponent().getClassName());
		assertEquals(0, started.getIntExtra("flag", -1));

		// The started service runs with its own intent; with no interval stored, the alarm repeats
		// every 10 minutes, which is 600000 ms.
		Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(10 * 60 * 1000, alarm.getIntervalMs());
	}

	@Test
	public void sdkStatusWaitsForLua() {
		startGame();
		assertTrue(lua().isEmpty());
	}

	@Test
	public void pauseResumeAndDestroy() {
		Intent click = new Intent(RuntimeEnvironment.getApplication(), ZooForMobile.class)
				.putExtra("custom_content", "{\"type\":\"return7\",\"days\":7}");
		startGame(click);
		assertEquals("{\"type\":\"return7\",\"days\":7}", GlobalVar.huiliuContent);
		// The huiliu status reaches Lua only after the game status is set, not at launch.
		GlobalFunctions.setGameStatus("online", "42", 3);
		idle();
		assertTrue(lua().contains("setHuiliuStatus({\"type\":\"return7\",\"days\":7})"));

		controller.pause();
		assertEquals("session pause", logs("MTA").get(logs("MTA").size() - 1));
		SystemClock.setCurrentTimeMillis(1700000005000L);
		// The exit time is read after stop and destroy, with the clock moved 5 s past the start
		// time.
		controller.stop().destroy();
		idle();
		assertEquals(1700000005000L, prefs().getLong("exit_time_millis", 0), 1000);
	}

	@Test
	public void clickWithoutTypeIsNotHuiliu() {
		// A custom_content without a type key is ignored.
		startGame(new Intent(RuntimeEnvironment.getApplication(), ZooForMobile.class).putExtra("custom_content", "{\"days\":7}"));
		GlobalFunctions.setGameStatus("online", "42", 3);
		idle();
		assertNull(GlobalVar.huiliuContent);
		assertFalse(lua().toString().contains("setHuiliuStatus"));
	}
}
