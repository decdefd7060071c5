/*
 * Tests TencentProxy login, session storage, sharing and invites against a fake installed client
 * package. Lua callbacks show up as function N(...) and then release N for the id passed to login.
 * Shares are checked through the intent started for a result and through the result fed back to
 * the game activity.
 */
package com.ixsanor.apps.zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import com.ixsanor.apps.zoo.social.TencentProxy;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TencentProxyTest extends GameTestBase {

	private void startWithQQ() {
		startGame();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mobileqq";
		shadowOf(game.getPackageManager()).installPackage(info);
	}

	@Test
	public void loginSavesTheSessionThatSurvivesARestartUntilItExpiresOrLogout() throws Exception {
		startWithQQ();
		SystemClock.setCurrentTimeMillis(1700000000000L);
		// Login answers with a session after one idle: callback 5 gets the data and is then
		// released.
		TencentProxy.login(5);
		idle();
		JSONObject data = new JSONObject(TencentProxy.getLoginData());
		assertEquals("[function 5(" + data + "), release 5]", lua().toString());
		for (String key : new String[]{"openid", "access_token", "pf", "pfkey", "pay_token"}) {
			assertFalse(key, data.getString(key).isEmpty());
		}
		// expires_in is an absolute time: now plus 7776000000 ms, which is 90 days.
		assertEquals(1700000000000L + 7776000000L, data.getLong("expires_in"), 1000);

		// Re-initialising reads the saved session back, as a restart would.
		TencentProxy.initialize(game);
		assertEquals(data.toString(), TencentProxy.getLoginData());
		assertTrue(TencentProxy.checkSessionValid());
		// One second past expiry the session is invalid, but the login status stays true until
		// logout.
		SystemClock.setCurrentTimeMillis(1700000000000L + 7776001000L);
		assertFalse(TencentProxy.checkSessionValid());
		assertTrue(TencentProxy.checkLoginStatus());
		TencentProxy.logout();
		assertFalse(TencentProxy.checkLoginStatus());
		// After logout the login data still parses but has an empty openid.
		assertEquals("", new JSONObject(TencentProxy.getLoginData()).getString("openid"));
	}

	@Test
	public void withoutQQLoginAnswersEmptyAndSharingResumesTheGame() {
		startGame();
		TencentProxy.login(5);
		TencentProxy.share("t", "s", "m", "http://img.example/a.png", true);
		idle();
		// Without the client, the share resumes the game first; then the login callback gets no
		// arguments and is released.
		assertEquals("[sendMessage(RESUME_GAME), function 5(), release 5]", lua().toString());
		assertEquals("您尚未安装QQ客户端", ShadowToast.getTextOfLatestToast());
		assertFalse(TencentProxy.checkLoginStatus());
	}

	private Intent shared(String target) {
		idle();
		// Shares start the client for a result, and this picks up that intent.
		Intent sent = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(target, sent.getStringExtra("target"));
		assertEquals("t", sent.getStringExtra("title"));
		return sent;
	}

	@Test
	public void qzoneShareWithRewardNotifiesLuaWhenQQAnswers() {
		startWithQQ();
		// With the last argument true, the share goes to qzone and a success notifies Lua.
		TencentProxy.share("t", "s", "m", "http://img.example/a.png", true);
		Intent sent = shared("qzone");
		assertTrue(logs("MTA").contains("event social_qq_stroy_click (INSTANT)"));
		shadowOf(game).receiveResult(sent, Activity.RESULT_OK, null);
		idle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals("[sendMessage(SHARE_TIMELINE_SUCCESS)]", lua().toString());
	}

	@Test
	public void inviteCompletesWithoutRewardAndCancelSaysNothing() {
		startWithQQ();
		TencentProxy.invite("t", "s", "m", "http://img.example/a.png");
		// Cancel shows no toast; OK shows the success toast, but an invite sends nothing to Lua.
		shadowOf(game).receiveResult(shared("qq"), Activity.RESULT_CANCELED, null);
		assertEquals(0, ShadowToast.shownToastCount());
		TencentProxy.invite("t", "s", "m", "http://img.example/a.png");
		shadowOf(game).receiveResult(shared("qq"), Activity.RESULT_OK, null);
		idle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(lua().isEmpty());
		assertTrue(logs("MTA").contains("event social_qq_invite_click (INSTANT)"));
	}
}
