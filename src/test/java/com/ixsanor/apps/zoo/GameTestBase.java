/*
 * Shared base for the Robolectric tests: startGame builds and resumes ZooForMobile, and idle and
 * waitFor drain the main looper. lua and logs read back what the code under test wrote to the log,
 * which is how the tests observe calls into the Lua side. serve starts a loopback HTTP server
 * whose request bodies land in received, and stopServer shuts it down after each test.
 * resetGameState clears static GlobalVar fields first, because static fields outlive a single
 * test.
 */
package com.ixsanor.apps.zoo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ixsanor.apps.zoo.util.ActivityUtil;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the game as Android does and reads what reached the Lua bridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<ZooForMobile> controller;
	protected ZooForMobile game;
	protected HttpServer server;
	/** The bodies of the requests the loopback server received. */
	protected final List<String> received = new ArrayList<String>();

	@Before
	public void resetGameState() {
		// With luaInitialized false, StartTest sees setSDKStatus withheld until a test sets it to
		// true itself.
		GlobalVar.luaInitialized = false;
		GlobalVar.huiliuContent = null;
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** A loopback server: request i gets answers[i] (the last one after that); null answers 500. */
	protected String serve(final byte[]... answers) throws Exception {
		// Port 0 lets the system pick a free port, and the returned URL carries the real one.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			received.add(body.toString("utf-8"));
			// received already holds this request, so the first request reads index 0; with two
			// answers, the third request reads min(3, 2) - 1 = 1, which is the last answer again.
			byte[] answer = answers[Math.min(received.size(), answers.length) - 1];
			// A length of -1 sends the 500 with no body.
			exchange.sendResponseHeaders(answer == null ? 500 : 200, answer == null ? -1 : answer.length);
			if (answer != null) {
				exchange.getResponseBody().write(answer);
			}
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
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
		// The deadline is ten seconds, and the final assert fails the test with a message rather
		// than looping forever.
		long end = System.currentTimeMillis() + 10000;
		// Each pass runs the due main-looper tasks, then sleeps 10 ms so worker threads can post
		// more.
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

	/** The messages logged under the tag, in order. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What the Lua side received, in order. */
	public static List<String> lua() {
		return logs("Lua");
	}

	public static SharedPreferences prefs() {
		return ActivityUtil.getSharedPreferences(RuntimeEnvironment.getApplication());
	}
}
