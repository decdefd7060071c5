/*
 * Drives PayProxy, WeixinProxy and WXEntryActivity through the started game and checks what
 * reaches Lua, which toasts and dialogs show, and which intents are sent. Purchases depend on the
 * static Skynet paid flag, so unpaid resets it after every test. Share tests install a fake client
 * package, call share with a JSON request, then feed an error code back through WXEntryActivity as
 * the client's answer.
 */
package com.ixsanor.apps.zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;

import com.dornero.android.Skynet;
import com.ixsanor.apps.zoo.mta.MTAId;
import com.ixsanor.apps.zoo.pay.PayProxy;
import com.ixsanor.apps.zoo.wxapi.WXEntryActivity;
import com.ixsanor.apps.zoo.wxapi.WeixinProxy;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

public class PayAndShareTest extends GameTestBase {

	@After
	public void unpaid() {
		// The flag is static and would otherwise carry into the next test.
		Skynet.setPaidForTest(false);
	}

	private void payPaid() {
		startGame();
		// The subscriber id and the paid flag are both in place before pay is called, since the
		// result is read after a single idle.
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460011234567890");
		Skynet.setPaidForTest(true);
		PayProxy.pay("gold_60", "");
		idle();
	}

	@Test
	public void unpaidPurchaseResumesTheGame() {
		startGame();
		PayProxy.pay("gold_60", "");
		idle();
		// When unpaid there is no success message and no dialog, only the resume message.
		assertEquals("[sendMessage(RESUME_GAME)]", lua().toString());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void paidPurchaseIsVerifiedAndRetriedOnceAfterThreeSeconds() {
		payPaid();
		// The success reaches Lua at once, a dialog stays up, and the last MTA event is the
		// order-check success.
		assertEquals("[setPaySuccess(gold_60)]", lua().toString());
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertTrue(logs("MTA").get(logs("MTA").size() - 1).startsWith("event " + MTAId.CUPAY_CHECK_ORDER_SUCCESS + " "));
		long start = System.currentTimeMillis();
		// The second setPaySuccess comes from a delayed retry; more than 2500 ms must pass, which
		// fits a three second delay with slack for timing.
		waitFor(() -> lua().size() == 2);
		assertTrue(System.currentTimeMillis() - start > 2500);
		assertEquals("setPaySuccess(gold_60)", lua().get(1));
		// The retry also dismisses the dialog.
		assertFalse(prompt.isShowing());
	}

	@Test
	public void payStatusCompletesWithoutRetry() throws Exception {
		payPaid();
		PayProxy.setPayStatus();
		idle();
		assertEquals("支付完成", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Sleeping 3300 ms, past the three second retry delay, and still seeing a single Lua
		// message shows that setPayStatus cancelled the retry.
		Thread.sleep(3300);
		idle();
		assertEquals(1, lua().size());
	}

	private void installWeixin() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		shadowOf(game.getPackageManager()).installPackage(info);
	}

	private Intent share(String json) {
		WeixinProxy.share(json);
		idle();
		// The started activity can arrive after idle returns, so the test polls for it.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		byte[] thumb = sent.getByteArrayExtra("_wxmessage_thumbdata");
		Bitmap bmp = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
		// Whatever the source image, the thumbnail sent must decode to 120 by 120.
		assertEquals(120, bmp.getWidth());
		assertEquals(120, bmp.getHeight());
		return sent;
	}

	private void weixinAnswers(int errCode) {
		Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", errCode);
		// WXEntryActivity must already be finishing right after create, having handled the answer.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).create().get().isFinishing());
		idle();
	}

	@Test
	public void withoutWeixinTheGameResumesWithAToast() {
		startGame();
		WeixinProxy.open();
		WeixinProxy.share("{}");
		idle();
		// Without the client, open and share fail the same way: each resumes the game once and
		// shows the not-installed toast.
		assertEquals("[sendMessage(RESUME_GAME), sendMessage(RESUME_GAME)]", lua().toString());
		assertEquals("您尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openStartsWeixin() {
		startGame();
		installWeixin();
		WeixinProxy.open();
		idle();
		assertEquals("com.tencent.mm", shadowOf(game).getNextStartedActivity().getPackage());
	}

	@Test
	public void sessionImageFromAssetsThenSuccessNotifiesLua() {
		startGame();
		installWeixin();
		Intent sent = share("{\"needNotify\":true,\"scene\":\"session\",\"title\":\"T\",\"desc\":\"D\",\"shareType\":\"image\",\"imageLocation\":\"res\",\"imageURI\":\"res/icon.png\"}");
		assertEquals("T", sent.getStringExtra("_wxmessage_title"));
		assertEquals("D", sent.getStringExtra("_wxmessage_description"));
		// Scene 0 is the session target; the timeline test expects 1.
		assertEquals(0, sent.getIntExtra("_wxapi_scene", -1));
		// Asset images are sent as bytes, so the media extra records a byte count rather than a
		// path.
		assertTrue(sent.getStringExtra("_wxmessage_media").matches("image:\\d+ bytes"));
		weixinAnswers(0);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[sendMessage(SHARE_SESSION_SUCCESS)]", lua().toString());
	}

	@Test
	public void timelineWebpageWithUnreadableImageFallsBackToTheIcon() {
		startGame();
		installWeixin();
		Intent sent = share("{\"needNotify\":true,\"scene\":\"timeline\",\"title\":\"T\",\"desc\":\"D\",\"shareType\":\"webpage\",\"webpageURL\":\"http://game.example/\",\"imageLocation\":\"sdcard\",\"imageURI\":\"/sdcard/none.png\"}");
		// For the timeline scene the description is sent as the title.
		assertEquals("D", sent.getStringExtra("_wxmessage_title"));
		assertEquals(1, sent.getIntExtra("_wxapi_scene", -1));
		// The sdcard path does not exist, yet the share still goes out, and the thumbnail check in
		// share passes on the fallback icon.
		assertEquals("webpage:http://game.example/", sent.getStringExtra("_wxmessage_media"));
		weixinAnswers(0);
		assertEquals("[sendMessage(SHARE_TIMELINE_SUCCESS)]", lua().toString());
	}

	@Test
	public void shareWithoutAnImageLocationResumesTheGameWithAToast() {
		startGame();
		installWeixin();
		// Without an imageLocation, neither request starts an activity; each one resumes the game
		// and shows the failure toast.
		WeixinProxy.share("{\"needNotify\":false,\"scene\":\"session\",\"title\":\"T\",\"desc\":\"D\",\"shareType\":\"image\"}");
		WeixinProxy.share("{\"needNotify\":false,\"scene\":\"session\",\"title\":\"T\",\"desc\":\"D\",\"shareType\":\"webpage\",\"webpageURL\":\"http://game.example/\"}");
		waitFor(() -> lua().size() == 2 && ShadowToast.shownToastCount() == 2);
		assertEquals("[sendMessage(RESUME_GAME), sendMessage(RESUME_GAME)]", lua().toString());
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void imageFromUrlAndFailedOrCancelledAnswers() throws Exception {
		startGame();
		installWeixin();
		InputStream icon = game.getAssets().open("res/icon.png");
		// The served bytes are the asset icon, so the downloaded thumbnail decodes to 120 by 120
		// like the others.
		String url = serve(icon.readAllBytes()) + "icon.png";
		Intent sent = share("{\"needNotify\":false,\"scene\":\"session\",\"title\":\"T\",\"desc\":\"D\",\"shareType\":\"image\",\"imageLocation\":\"url\",\"imageURI\":\"" + url + "\"}");
		// URL images are sent by their URL.
		assertEquals("image:" + url, sent.getStringExtra("_wxmessage_media"));
		// -2 shows no toast at all, -3 shows the failure toast, and with needNotify false even a
		// success sends nothing to Lua.
		weixinAnswers(-2);
		assertNull(ShadowToast.getTextOfLatestToast());
		weixinAnswers(-3);
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		weixinAnswers(0);
		assertTrue(lua().isEmpty());
	}
}
