/*
 * Robolectric tests of MidasPay from pay() to the handler's answer: installed client packages
 * choose the Weixin or QQ path, the order request goes to LocalSdkServer's /tx_msdk_pay, and
 * UnipayPlugAPI answers unpaid unless setPaidForTest(true) is set. Pause and resume tests drive
 * the looper clock to check the 2000 ms no-callback timeout.
 */
package com.dornero.android.tencent.midas;

import static com.ixsanor.apps.zoo.GameTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.dornero.android.Skynet;
import com.s1.lib.internal.SdkManager;
import com.s1.lib.plugin.PluginCallResult;
import com.s1.server.LocalSdkServer;
import com.skynetpay.lib.plugin.PluginResultHandler;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MidasPayTest {
	private final List<String> results = new ArrayList<String>();
	/**
	 * Each answer is stored as status:message, such as ERROR:unpaid.
	 */
	private final PluginResultHandler handler = result -> results.add(result.getStatus() + ":" + result.getMessage());
	private LocalSdkServer server;
	private Activity activity;
	private final MidasPay pay = new MidasPay();

	@Before
	public void setUp() throws Exception {
		server = new LocalSdkServer(new File("launch/activities.json"));
		server.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Skynet.setCurrentActivity(activity);
		SdkManager.getInstance().setConfigValue("tencent_pay_app_id", "1450000000");
	}

	@After
	public void tearDown() {
		server.stop();
		// The paid flag is static, so it is reset after each test.
		UnipayPlugAPI.setPaidForTest(false);
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	private HashMap<String, Object> params(float price) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("context", activity);
		params.put("id", "gold");
		params.put("price", price);
		params.put("name", "体力礼包");
		// The expected goodsmeta shows name and description joined by '*' with every space and the
		// tab removed.
		params.put("desc", " 5点\t体力 ");
		params.put("order.id", "order-1");
		return params;
	}

	private String payAndWait(float price) {
		pay.pay(params(price), handler);
		waitFor(() -> results.size() == 1);
		return results.get(0);
	}

	@Test
	public void weixinPaymentGoesThroughTheOrderServerToUnipayAndAnswersUnpaid() throws Exception {
		install("com.tencent.mm");
		assertEquals("ERROR:unpaid", payAndWait(6.0f));
		String order = server.requests.get(0);
		// Price 6.0 appears as 60 in gold*60*1, and weixin=1 ends the request only on the Weixin
		// path.
		assertTrue(order, URLDecoder.decode(order, "utf-8").startsWith("GET /tx_msdk_pay?app_metadata=order-1&appid=1450000000&goodsmeta=体力礼包*5点体力&openid="));
		assertTrue(order.contains("&payitem=gold*60*1&") && order.endsWith("&weixin=1"));
		// The latest dialog is already dismissed when the answer arrives.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void paidAnswersOk() {
		install("com.tencent.mm");
		UnipayPlugAPI.setPaidForTest(true);
		assertEquals("OK:paid", payAndWait(6.0f));
	}

	@Test
	public void noClientIsReportedWithoutADialog() {
		// Without either client the payment fails before any dialog exists, and a toast is shown
		// instead.
		assertEquals("ERROR:Weixin/QQ no install.", payAndWait(6.0f));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qqIsUsedOnlyWithoutWeixinAndTinyPricesCountOne() {
		install("com.tencent.mobileqq");
		assertEquals("ERROR:unpaid", payAndWait(0.05f));
		String order = server.requests.get(0);
		// With only com.tencent.mobileqq the QQ fields pf, pfkey and zoneid=1 are sent, and price
		// 0.05 appears as 1 where 6.0 gave 60.
		assertTrue(order, order.contains("&payitem=gold*1*1&pf=local-com.tencent.mobileqq&pfkey=local&zoneid=1"));
		assertFalse(order.contains("weixin=1"));

		// After com.tencent.mm is installed too, the next order, at index 1, takes the Weixin
		// path.
		install("com.tencent.mm");
		results.clear();
		payAndWait(6.0f);
		assertTrue(server.requests.get(1).endsWith("&weixin=1"));
	}

	@Test
	public void loginAnswerWithoutAccessTokenReportsTheRawMessage() {
		// Called directly with an OK result lacking access_token, both login callbacks report the
		// raw message as an error.
		PluginCallResult noToken = new PluginCallResult(PluginCallResult.Status.OK, "{\"open_id\":\"o1\"}");
		new WeixinLoginCallback(pay, 1, params(6.0f), handler).onHandlePluginResult(noToken);
		new QqLoginCallback(pay, 0, params(6.0f), handler).onHandlePluginResult(noToken);
		assertEquals("[ERROR:{\"open_id\":\"o1\"}, ERROR:{\"open_id\":\"o1\"}]", results.toString());
	}

	@Test
	public void resumeWithoutCallbackTimesOutAfterTwoSeconds() {
		// Sets the handler and launched flag directly so onResume finds a payment waiting, without
		// any server round trip.
		pay.resultHandler = handler;
		pay.payLaunched = true;
		pay.onPause(activity);
		pay.onResume(activity);
		// Nothing at 1999 ms and the error at 2000: the timeout runs exactly 2000 ms from
		// onResume.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
		assertTrue(results.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("[ERROR:no call back]", results.toString());
	}

	@Test
	public void callbackBeforeTheTimeoutReportsNothingMore() {
		install("com.tencent.mm");
		pay.pay(params(6.0f), handler);
		pay.onPause(activity);
		pay.onResume(activity);
		waitFor(() -> results.size() == 1);
		// LaunchPayCallback cancels the timer, so three more seconds add no second answer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("[ERROR:unpaid]", results.toString());
	}

	@Test
	public void payMethodIsMidasWhileUnipayIsPresent() {
		assertTrue(MidasPay.isEnable());
		assertEquals(64, MidasPay.getPayMethod(activity).type);
	}
}
