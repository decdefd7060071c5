/*
 * Starts the loopback server, creates an Activity under Robolectric and fetches the "activity_h5"
 * plug-in through PluginManager. It then logs a user in, lists the activities, shows activity 1
 * and posts then reads user info, printing each answer. Every server call is asynchronous: its
 * handler from print bumps the shared answers counter, and await drives the main looper until the
 * counter reaches the wanted total. Calls are made in sequence, each waiting for its answer before
 * the next starts.
 */
package com.dornero.android.activity.v3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dornero.android.Skynet;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.ActivityV3Interface;
import com.s1.lib.plugin.leisure.interfaces.OnLoginListener;
import com.s1.server.LocalSdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Example of the host's part for the "activity_h5" plug-in (not a test): the SDK server
 * replacement on loopback, a logged-in user, the activity list, one page shown, user info posted
 * and read back. Run: mvn -q -Plaunch test -Dtest=ActivityExample
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityExample {
	/**
	 * Running count of answers from every handler made by print; never reset, so await(n) waits
	 * for the n-th answer overall, not the n-th of one call.
	 */
	private int answers = 0;

	@Test
	public void run() throws Exception {
		LocalSdkServer server = new LocalSdkServer(new File("launch/activities.json"));
		System.out.println("server: " + server.start());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The Skynet instance is told which Activity is current before the plug-in is fetched and
		// used.
		Skynet.setCurrentActivity(activity);
		ActivityV3Interface plugin = (ActivityV3Interface) PluginManager.getInstance(activity).getPlugin("activity_h5");
		final Map<String, Object> user = new HashMap<String, Object>();
		user.put("GID", "g1001");
		user.put("PID", "p2002");
		((OnLoginListener) plugin).onUserLoggedIn(key -> user.get(key));
		System.out.println("logged in: GID g1001, PID p2002");

		plugin.getActivityList(new HashMap<String, String>(), print("getActivityList"));
		await(1);
		Map<String, Object> extra = new HashMap<String, Object>();
		extra.put("level", 12);
		// Activity id 1 with version 3; the callback only prints, so page events show up as
		// console lines.
		plugin.showActivityView(activity, 1, extra, new ActivityV3Interface.ActivityH5Callback() {
			public void onEvent(String event) {
				System.out.println("page event: " + event);
			}

			public void onNotice(String notice) {
				System.out.println("page notice: " + notice);
			}

			public void onResult(int code, String result) {
				System.out.println("page result: " + code + " " + result);
			}

			public void onFailed(String eventId, int code, String message) {
				System.out.println("page failed: " + eventId + " " + code + " " + message);
			}
		}, 3);
		// Runs the tasks posted to the main looper so the page view is attached before the view
		// tree is read below.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Assumes the last child of the content view is a ViewGroup whose first child is the
		// WebView; any other layout throws ClassCastException or NullPointerException here.
		WebView page = (WebView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
		System.out.println("page loaded: " + shadowOf(page).getLastLoadedUrl());

		Map<String, Object> info = new HashMap<String, Object>();
		info.put("score", "120");
		plugin.postUserInfo(1, info, print("postUserInfo"));
		// Second answer overall: getActivityList counted as the first.
		await(2);
		plugin.getUserInfo(1, new HashMap<String, Object>(), print("getUserInfo"));
		await(3);
		System.out.println("server received: " + server.requests);
		server.stop();
	}

	private PluginResultHandler print(final String name) {
		return result -> {
			System.out.println(name + ": " + result.getStatus() + " " + result.getMessage());
			answers++;
		};
	}

	/**
	 * At most 500 rounds of idling the looper and sleeping 10 ms, about 5 seconds; on timeout it
	 * returns quietly and the run goes on without the answer.
	 */
	private void await(int count) throws InterruptedException {
		for (int i = 0; i < 500 && answers < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
