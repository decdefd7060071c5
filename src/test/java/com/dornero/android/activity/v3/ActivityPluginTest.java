/*
 * Robolectric tests of the activity_h5 plugin against a LocalSdkServer serving
 * launch/activities.json. setUp gives each test a new server and activity, a user logged in as
 * g1001/p2002 and a loaded activity list. Tests then show pages, reach the JavaScript bridge
 * through the WebView shadow and call it as the page would, and compare the ordered strings the
 * callbacks append to answers.
 */
package com.dornero.android.activity.v3;

import static com.ixsanor.apps.zoo.GameTestBase.idle;
import static com.ixsanor.apps.zoo.GameTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dornero.android.Skynet;
import com.dornero.android.activity.v3.core.ActivityRegistry;
import com.dornero.android.activity.v3.jsv2.CommonJs;
import com.dornero.android.activity.v3.jsv2.CommonJsV2;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.ActivityV3Interface;
import com.s1.server.LocalSdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivityPluginTest {
	/**
	 * Each callback appends one tagged string, so assertions check exact order and text.
	 */
	private final List<String> answers = new ArrayList<String>();
	private LocalSdkServer server;
	private Activity activity;
	private SkynetActivityPlugin plugin;

	private final ActivityV3Interface.ActivityH5Callback page = new ActivityV3Interface.ActivityH5Callback() {
		public void onEvent(String event) {
			answers.add("event:" + event);
		}

		public void onNotice(String notice) {
			answers.add("notice:" + notice);
		}

		public void onResult(int code, String result) {
			answers.add("result:" + code + ":" + result);
		}

		public void onFailed(String eventId, int code, String message) {
			answers.add("failed:" + eventId + ":" + code + ":" + message);
		}
	};

	private final ActivityV3Interface.ActivityV3Callback v3 = new ActivityV3Interface.ActivityV3Callback() {
		public void onSuccess(String result) {
			answers.add("v3ok:" + result);
		}

		public void onFailed(int code, String message) {
			answers.add("v3failed:" + code + ":" + message);
		}
	};

	/**
	 * Tags results by name, so concurrent requests can be checked with contains regardless of
	 * arrival order.
	 */
	private PluginResultHandler record(final String name) {
		return result -> answers.add(name + ":" + result.getStatus() + ":" + result.getMessage());
	}

	@Before
	public void setUp() throws Exception {
		server = new LocalSdkServer(new File("launch/activities.json"));
		server.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Skynet.setCurrentActivity(activity);
		plugin = (SkynetActivityPlugin) PluginManager.getInstance(activity).getPlugin("activity_h5");
		SkynetActivityPlugin.setShowActivityStatus(false);
		final Map<String, Object> user = new HashMap<String, Object>();
		user.put("GID", "g1001");
		user.put("PID", "p2002");
		// Key lookups are answered from the user map; these ids reappear in the flow record
		// checked in the last test.
		plugin.onUserLoggedIn(key -> user.get(key));
		plugin.getActivityList(new HashMap<String, String>(), record("list"));
		// Waiting for the list's single answer and then clearing it fills ActivityRegistry before
		// any show and keeps setup output out of the assertions.
		waitFor(() -> answers.size() == 1);
		answers.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ViewGroup content() {
		return activity.findViewById(android.R.id.content);
	}

	private WebView lastPage() {
		// The last child of the content view is the container ActivityH5View adds, with its
		// WebView as child 0.
		return (WebView) ((ViewGroup) content().getChildAt(content().getChildCount() - 1)).getChildAt(0);
	}

	private CommonJs bridge() {
		return (CommonJs) shadowOf(lastPage()).getJavascriptInterface("SkynetActivity");
	}

	@Test
	public void initializeLoadsThePluginStrings() {
		assertEquals("活动不存在", SkynetActivityPlugin.getResValueByTag("activity_no_found"));
	}

	@Test
	public void activityListFillsTheRegistry() {
		// Ids come from launch/activities.json; 99 is not listed.
		assertEquals("tencent_awards_bag", ActivityRegistry.getActivityType(2));
		assertTrue(ActivityRegistry.getActivityContent(1).contains("sign_in_1"));
		assertFalse(ActivityRegistry.hasActivity(99));
	}

	@Test
	public void version3PageCarriesGameDataPostsPayInfoAndReportsToTheCaller() throws Exception {
		Map<String, Object> extra = new HashMap<String, Object>();
		extra.put("level", 12);
		plugin.showActivityView(activity, 1, extra, page, 3);
		idle();
		String url = shadowOf(lastPage()).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://pages.example/sign_in?from=game&extra_info="));
		// indexOf plus the 11 characters of extra_info= skips to the encoded value, which must
		// hold the caller's level followed by v and sdk_version.
		assertEquals("{\"level\":12,\"v\":3,\"sdk_version\":\"3.0.0\"}", URLDecoder.decode(url.substring(url.indexOf("extra_info=") + 11), "utf-8"));
		// Only the version 3 bridge is a CommonJsV2, and it hands the page the caller's data
		// alone.
		assertEquals("{\"level\":12}", ((CommonJsV2) bridge()).getUserGameData());
		// Pay info is posted in the background, so the test waits for the user_info_v2 request
		// first.
		waitFor(() -> server.requests.toString().contains("user_info_v2"));
		assertTrue(server.requests.toString().contains("event_key=payinfo"));

		bridge().onEvent("joined");
		bridge().onResult(0, "done");
		// Bridge calls reach the page callback directly, with no idle needed.
		assertEquals("[event:joined, result:0:done]", answers.toString());
		assertTrue(SkynetActivityPlugin.activityShowing);
		// close clears activityShowing and removes the container, leaving content empty.
		bridge().close();
		assertFalse(SkynetActivityPlugin.activityShowing);
		assertEquals(0, content().getChildCount());
	}

	@Test
	public void version2HasNoGameDataAndPostsNoPayInfo() {
		plugin.showActivityViewV2(activity, 1, null, page);
		idle();
		assertFalse(bridge() instanceof CommonJsV2);
		// The version is checked in the URL's encoded form.
		assertTrue(shadowOf(lastPage()).getLastLoadedUrl().contains("%22v%22%3A2"));
		// Even after the info answer, no user_info_v2 request has been made on version 2.
		plugin.getUserInfo(1, null, record("info"));
		waitFor(() -> answers.size() == 1);
		assertFalse(server.requests.toString().contains("user_info_v2"));
	}

	@Test
	public void noNetworkFailsWithNetworkErrorAndClearsTheFlag() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the failure comes before any page is added and names the event id
		// sign_in_1.
		shadowOf(cm).setActiveNetworkInfo(null);
		plugin.showActivityView(activity, 1, null, page, 3);
		idle();
		assertEquals("[failed:sign_in_1:-75124:网络连接失败，请检查网络设置]", answers.toString());
		assertFalse(SkynetActivityPlugin.activityShowing);
		assertEquals(0, content().getChildCount());
	}

	@Test
	public void unreadableContentFailsAndClearsTheFlag() throws Exception {
		File list = File.createTempFile("activities", ".json");
		// A one-activity list whose ui_height_pro is a word rather than a number, served by a
		// fresh server.
		Files.write(list.toPath(), "{\"activities\":[{\"id\":4,\"type\":\"h5\",\"content\":{\"type\":\"h5\",\"ui_height_pro\":\"tall\"}}]}".getBytes("utf-8"));
		server.stop();
		server = new LocalSdkServer(list);
		server.start();
		plugin.getActivityList(new HashMap<String, String>(), record("list"));
		waitFor(() -> answers.size() == 1);
		plugin.showActivityView(activity, 4, null, page, 3);
		idle();
		// Index 0 is the list answer; the failure carries a null event id.
		assertEquals("failed:null:-1:see log.", answers.get(1));
		assertFalse(SkynetActivityPlugin.activityShowing);
	}

	@Test
	public void secondShowWhileAPageIsOpenIsDropped() {
		plugin.showActivityView(activity, 1, null, page, 3);
		idle();
		// The second show while a page is open adds nothing.
		plugin.showActivityView(activity, 1, null, page, 3);
		idle();
		assertEquals(1, content().getChildCount());
		// After close a new show opens again, so the count is 1 once more.
		bridge().close();
		plugin.showActivityView(activity, 1, null, page, 3);
		idle();
		assertEquals(1, content().getChildCount());
	}

	@Test
	public void awardBagIsHandedToThePluginAndItsPageAnswersTheCaller() {
		int before = content().getChildCount();
		plugin.showActivityView(activity, 2, null, page, 3);
		idle();
		// The bag opens a page without setting activityShowing.
		assertFalse(SkynetActivityPlugin.activityShowing);
		assertTrue(shadowOf(lastPage()).getLastLoadedUrl().startsWith("https://pages.example/bag?extra_info="));
		bridge().onResult(0, "bag opened");
		bridge().onFailed(-3, "sold out");
		idle();
		assertEquals("[result:0:bag opened, failed:bag_2:-3:sold out]", answers.toString());
		bridge().close();
		idle();
		assertEquals(before, content().getChildCount());
	}

	@Test
	public void unknownOrApiLessActivityIsNotFound() {
		// Both calls fail at once, before any idle, with the same -5: one for the missing id 99,
		// one for activity 1.
		plugin.showActivityView(activity, 99, v3);
		plugin.showActivityView(activity, 1, v3);
		assertEquals("[v3failed:-5:活动不存在, v3failed:-5:活动不存在]", answers.toString());
	}

	@Test
	public void wishPoolOpensWithTheTicketCountOrFailsWithoutIt() {
		// The ticket count 5 arrives as the wishTicketNum value in the URL-encoded extra_info.
		plugin.showActivityView(activity, 3, 5, v3);
		assertTrue(shadowOf(lastPage()).getLastLoadedUrl().endsWith("?extra_info=%7B%22wishTicketNum%22%3A5%7D"));
		bridge().onResult(0, "wished");
		// onResult reaches the v3 callback's onSuccess once the main looper idles.
		idle();
		assertEquals("[v3ok:wished]", answers.toString());

		answers.clear();
		int before = content().getChildCount();
		// Through the map overload without a wishTicketNum key, the pool fails with -1 and adds no
		// view.
		plugin.showActivityView(activity, 3, new HashMap<String, Object>(), page, 3);
		idle();
		assertEquals("[failed:wish_3:-1:not found wishTicketNum ]", answers.toString());
		assertEquals(before, content().getChildCount());
	}

	@Test
	public void userInfoIsKeptPerActivityAndUser() {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("score", "120");
		// The post must finish before the reads so that get sees the stored score.
		plugin.postUserInfo(1, info, record("post"));
		waitFor(() -> answers.size() == 1);
		plugin.getUserInfo(1, null, record("get"));
		plugin.getUserInfo(2, null, record("other"));
		plugin.getActivityExtraInfo(1, null, record("extra"));
		plugin.postUserInfoV2(1, info, record("v2"));
		// The four replies may come in any order, so each is checked with contains.
		waitFor(() -> answers.size() == 5);
		assertTrue(answers.contains("get:OK:{\"ret\":0,\"info\":{\"score\":\"120\"}}"));
		// Info is kept per activity: activity 2 for the same user has an empty info object.
		assertTrue(answers.contains("other:OK:{\"ret\":0,\"info\":{}}"));
		assertTrue(answers.contains("extra:OK:{\"ret\":0,\"extra_info\":{\"days\":7}}"));
		assertTrue(answers.contains("v2:OK:{\"ret\":0}"));
	}

	@Test
	public void awardBagGameDataIsReported() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("coins", "5");
		plugin.reportUserGameData("tencent_awards_bag", data, record("report"));
		waitFor(() -> answers.size() == 1);
		assertEquals("report:OK:{\"ret\":0,\"report_type\":\"tencent_awards_bag\"}", answers.get(0));
		// The report data arrives as form fields, shown by coins=5 in the request log.
		assertTrue(server.requests.toString().contains("coins=5"));
	}

	@Test
	public void flowRecordsCarryTheLoggedInIds() {
		plugin.showActivityView(activity, 3, 1, v3);
		// The first DsStateV2 log line is the flow record; its pipe-separated fields carry
		// activity 3, gbsg_wishPool and the ids from setUp.
		String flow = ShadowLog.getLogsForTag("DsStateV2").get(0).msg;
		assertTrue(flow, flow.startsWith("MutableFlow|BaibaoBox|showActivityView|3|gbsg_wishPool|g1001|local_app|p2002|local|"));
	}
}
