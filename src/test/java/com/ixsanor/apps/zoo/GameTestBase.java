package com.ixsanor.apps.zoo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ixsanor.apps.zoo.config.SPKey;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the game as Android does and reads what reached the Lua bridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<ZooForMobile> controller;
	protected ZooForMobile game;

	@Before
	public void resetGameState() {
		GlobalVar.luaInitialized = false;
		GlobalVar.huiliuContent = null;
	}

	protected ZooForMobile startGame(Intent intent) {
		controller = Robolectric.buildActivity(ZooForMobile.class, intent).setup();
		game = controller.get();
		idle();
		return game;
	}

	protected ZooForMobile startGame() {
		return startGame(new Intent(RuntimeEnvironment.getApplication(), ZooForMobile.class));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for answers from worker threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("condition not met in 10 s", condition.getAsBoolean());
	}

	/** What the Lua side received, in order. */
	public static List<String> lua() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
			calls.add(item.msg);
		}
		return calls;
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(SPKey.SHARED_PREFS, Context.MODE_PRIVATE);
	}
}
