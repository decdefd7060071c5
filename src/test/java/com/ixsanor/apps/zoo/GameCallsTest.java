/*
 * Robolectric tests, on GameTestBase's started game, of the GlobalFunctions calls and proxies the
 * Lua side uses: game status and uid, device info, network checks, update downloads, exit, time
 * changes, file helpers, reporting, mid, analytics and push. Results are read back from lua(),
 * prefs(), received and logs(), and HTTP answers come from serve().
 */
package com.ixsanor.apps.zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixsanor.apps.zoo.mid.MidProxy;
import com.ixsanor.apps.zoo.mta.MTAProxy;
import com.ixsanor.apps.zoo.net.JsonLoader;
import com.ixsanor.apps.zoo.xg.XGProxy;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.HashMap;
import java.util.Map;

public class GameCallsTest extends GameTestBase {
	/**
	 * A fresh directory per test, deleted by JUnit afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private TelephonyManager telephony() {
		return (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Test
	public void setGameStatusDefaultsUidKeepsCreateTimeAndSendsSdkStatus() {
		startGame();
		// Cleared prefs make this the first status call, so a uid creation time is stored now.
		prefs().edit().clear().commit();
		SystemClock.setCurrentTimeMillis(1700000000000L);
		// An empty uid is replaced by 9999999999.
		GlobalFunctions.setGameStatus("online", "", 5);
		idle();
		assertEquals("9999999999", GlobalVar.uid);
		long created = prefs().getLong("uid_create_timestamp", 0);
		// The 1000 ms delta covers time passing between setting the clock and storing.
		assertEquals(1700000000000L, created, 1000);
		assertTrue(lua().contains("setSDKStatus({\"soundStatus\":1,\"channelId\":\"local\",\"isOperatorVersion\":false,\"packageName\":\"com.ixsanor.apps.zoo\"})"));

		// 900 seconds later, with uid 42, the uid changes but the first creation time stays.
		SystemClock.setCurrentTimeMillis(1700000900000L);
		GlobalFunctions.setGameStatus("online", "42", 6);
		assertEquals(created, prefs().getLong("uid_create_timestamp", 0));
		assertEquals("42", GlobalVar.uid);
	}

	@Test
	public void envStatusDescribesTheDevice() throws Exception {
		startGame();
		// The telephony shadow supplies the device id and subscriber id read below.
		shadowOf(telephony()).setDeviceId("860000000000001");
		shadowOf(telephony()).setSubscriberId("460021234567890");
		JSONObject env = new JSONObject(GlobalFunctions.getEnvStatus());
		assertEquals("860000000000001", env.getString("deviceId"));
		assertEquals(Build.MODEL, env.getString("deviceName"));
		assertEquals(GlobalFunctions.checkSdCardExist(), env.getBoolean("sdCardExist"));
		assertTrue(env.has("sdCardAvailableSize") && env.has("simCardExist"));
		// Subscriber prefix 46002 maps to 1, as in the next test's table.
		assertEquals("1", env.getString("providersCode"));
		assertEquals("860000000000001", GlobalFunctions.getDeviceUniqueId());
		assertEquals("1.0", GlobalFunctions.getPackageVersion());
	}

	@Test
	public void providersCodeFollowsTheImsiPrefix() {
		startGame();
		// Each case pairs a subscriber id prefix with the expected code; the prefix is padded with
		// ten digits, and a null subscriber id gives -1.
		String[][] cases = {{"46000", "1"}, {"46002", "1"}, {"46007", "1"}, {"46001", "2"}, {"46003", "3"}, {"31026", "0"}, {null, "-1"}};
		for (String[] c : cases) {
			shadowOf(telephony()).setSubscriberId(c[0] == null ? null : c[0] + "1234567890");
			// The prefix is the assertion message, naming the failing case.
			assertEquals(c[0], c[1], GlobalFunctions.getProvidersCode());
		}
	}

	@Test
	public void uniqueIdFallsBackToAndroidId() {
		startGame();
		// With no telephony device id set in this test, the id falls back to ANDROID_ID.
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		assertEquals("a1b2c3d4", GlobalFunctions.getDeviceUniqueId());
	}

	@Test
	public void signatureIsTheMd5OfTheSigningCertificate() {
		startGame();
		assertEquals("900150983cd24fb0d6963f7d28e17f72", GlobalFunctions.MD5("abc".getBytes()));
		// The certificate built from the hex string must hash to the same lower-case MD5 as the
		// bytes checked just above.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures = new Signature[]{new Signature("616263")};
		assertEquals("900150983cd24fb0d6963f7d28e17f72", GlobalFunctions.getSignatureString());
	}

	@Test
	public void wifiIsOnlyWifi() {
		startGame();
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected mobile network is available but not Wi-Fi; only TYPE_WIFI makes
		// checkWifiAvailable true.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(GlobalFunctions.checkNetworkAvailable());
		assertFalse(GlobalFunctions.checkWifiAvailable());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(GlobalFunctions.checkWifiAvailable());
	}

	@Test
	public void toastAndSmsShare() {
		startGame();
		GlobalFunctions.showToast("你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		GlobalFunctions.share2SMS();
		Intent sms = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The smsto: address is empty; only the text in sms_body is filled.
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("《消消宠》"));
	}

	/**
	 * ProgressDialog is an AlertDialog too, so this also returns the download progress dialog.
	 */
	private AlertDialog latestDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void click(int button) {
		latestDialog().getButton(button).performClick();
		// Idling lets the button's handler and anything it posts run before the next check.
		idle();
	}

	private Intent waitForInstall() {
		// The install intent comes after an asynchronous download, so it is polled from the
		// application's started activities.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void updateDownloadsWithProgressAndStartsTheInstall() throws Exception {
		startGame();
		String url = serve(new byte[5000]);
		// Confirming downloads the whole 5000-byte body; progress reaches 100 and the intent
		// carries the APK MIME type and the saved file.
		GlobalFunctions.showNotEnforceUpdateDialog(url + "zoo.apk", 7);
		click(AlertDialog.BUTTON_POSITIVE);
		android.app.ProgressDialog progress = (android.app.ProgressDialog) latestDialog();
		Intent install = waitForInstall();
		assertEquals(100, progress.getProgress());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(5000, new File(install.getData().getPath()).length());
	}

	@Test
	public void laterCallsLuaBack() {
		startGame();
		GlobalFunctions.showNotEnforceUpdateDialog("http://127.0.0.1:1/zoo.apk", 7);
		// The negative button skips the download; callback 7 is called and then released in Lua.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[function 7(), release 7]", lua().toString());
	}

	@Test
	public void failedDownloadOffersRetryThatDownloadsAgain() throws Exception {
		startGame();
		// The first answer is null and the second is 300 bytes; the retry message shows the first
		// download fails.
		String url = serve(null, new byte[300]);
		GlobalFunctions.showEnforceUpdateDialog(url + "zoo.apk");
		click(AlertDialog.BUTTON_POSITIVE);
		// The positive button's label turns to the retry text once the download has failed.
		waitFor(() -> latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().equals("重 试"));
		assertEquals("网络不给力，请点击  重试  按钮再次加载！", shadowOf(latestDialog()).getMessage().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(300, new File(waitForInstall().getData().getPath()).length());
		// Two received requests show the retry fetched the file again.
		assertEquals(2, received.size());
	}

	@Test
	public void exitDialogShowsOnceAndConfirmRecordsTheExitTime() {
		startGame();
		GlobalFunctions.showExitDialog();
		AlertDialog first = latestDialog();
		// A second call while the dialog is open shows nothing new.
		GlobalFunctions.showExitDialog();
		assertSame(first, latestDialog());
		click(AlertDialog.BUTTON_NEGATIVE);
		// After the negative button dismisses it, a new dialog can appear.
		GlobalFunctions.showExitDialog();
		assertNotSame(first, latestDialog());

		SystemClock.setCurrentTimeMillis(1700000000000L);
		// The checkExit override makes System.exit throw instead, and finally removes the manager
		// so later tests run normally.
		System.setSecurityManager(new NoExit());
		try {
			click(AlertDialog.BUTTON_POSITIVE);
		} catch (SecurityException expected) {
			// The message records exit status 0.
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// Since exit throws, the exit time and finish must have happened before System.exit was
		// called.
		assertEquals(1700000000000L, prefs().getLong("exit_time_millis", 0), 1000);
		assertTrue(game.isFinishing());
	}

	/** Keeps the JVM alive through exit()'s System.exit; not instrumented, as it runs inside Robolectric's own calls. */
	@DoNotInstrument
	static class NoExit extends SecurityManager {
		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}

		/**
		 * Every other permission check passes, so only exit is blocked.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}
	}

	@Test
	public void timeChangesAreFlaggedInSeconds() {
		startGame();
		for (String action : new String[]{Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED}) {
			// Each action starts from a reset status of 0.
			GlobalFunctions.initTimeCheatStatus();
			assertEquals(0f, GlobalFunctions.getTimeCheatStatus(), 0);
			SystemClock.setCurrentTimeMillis(1700000000000L);
			game.sendBroadcast(new Intent(action));
			idle();
			// The status is the clock in seconds, 1700000000000 ms / 1000 = 1.7e9; the 1000 delta
			// absorbs float rounding, as floats near 1.7e9 are spaced 128 apart.
			assertEquals(action, 1.7e9f, GlobalFunctions.getTimeCheatStatus(), 1000);
		}
	}

	@Test
	public void filesAndDirectories() throws Exception {
		startGame();
		String root = folder.getRoot().getPath();
		// createDir creates all missing parents.
		GlobalFunctions.createDir(root + "/src/a/b");
		Files.write(new File(root + "/src/top.txt").toPath(), "top".getBytes());
		Files.write(new File(root + "/src/a/b/deep.txt").toPath(), "deep".getBytes());
		GlobalFunctions.copyFile(root + "/src/top.txt", root + "/copy.txt");
		assertEquals("top", new String(Files.readAllBytes(new File(root + "/copy.txt").toPath())));
		// Copying a missing file throws nothing and creates no target.
		GlobalFunctions.copyFile(root + "/missing.txt", root + "/none.txt");
		assertFalse(new File(root + "/none.txt").exists());

		// copyDir copies nested directories, so deep.txt lands under dst/a/b.
		GlobalFunctions.copyDir(root + "/src/", root + "/dst/");
		assertEquals("deep", new String(Files.readAllBytes(new File(root + "/dst/a/b/deep.txt").toPath())));
		GlobalFunctions.deleteFileOrDir(root + "/dst");
		assertFalse(new File(root + "/dst").exists());
	}

	@Test
	public void reportPostsTheDataAndJsonLoaderReadsRet() throws Exception {
		startGame();
		// Answers in order: one for report, then one for each JsonLoader call.
		String url = serve("{\"ret\":3}".getBytes(), "{\"ret\":3}".getBytes(), "oops".getBytes());
		GlobalFunctions.report(url + "report", "{\"level\":5}");
		idle();
		waitFor(() -> received.size() == 1);
		// The JSON string is sent URL-encoded as the single form field params.
		assertEquals("params=%7B%22level%22%3A5%7D", received.get(0));
		Map<String, String> params = new HashMap<String, String>();
		// ret lands at index 0; the unparsable oops body gives -2.
		assertEquals(3, JsonLoader.load(url, params)[0]);
		assertEquals(-2, JsonLoader.load(url, params)[0]);
		// A stopped server also gives -2.
		server.stop(0);
		assertEquals(-2, JsonLoader.load(url, params)[0]);
		server = null;
	}

	@Test
	public void midIsStableAndAnInvalidOneSendsMinusOne() {
		startGame();
		// Two requests send the same 40-hex-digit mid.
		MidProxy.requestMid();
		MidProxy.requestMid();
		idle();
		assertEquals(2, lua().size());
		assertTrue(lua().get(0).matches("setMid\\([0-9a-f]{40}\\)"));
		assertEquals(lua().get(0), lua().get(1));
		// A malformed mid stored under tencent_mid makes the next request send -1.
		game.getSharedPreferences("tencent_mid", Context.MODE_PRIVATE).edit().putString("mid", "bad").commit();
		MidProxy.requestMid();
		idle();
		assertEquals("setMid(-1)", lua().get(2));
	}

	@Test
	public void analyticsAndPushCallsReachTheirServices() {
		startGame();
		MTAProxy.trackCustomEvent("level_up");
		MTAProxy.reportError("bad state");
		MTAProxy.reportException(new IllegalStateException("boom"));
		MTAProxy.onPause();
		// The trailing newline lets endsWith match the last four MTA lines exactly.
		assertTrue((String.join("\n", logs("MTA")) + "\n").endsWith("event level_up (INSTANT)\nerror bad state\nexception java.lang.IllegalStateException: boom\nsession pause\n"));

		XGProxy.registerPush("u42");
		XGProxy.setTag("vip");
		XGProxy.setTag("new");
		XGProxy.deleteTag("vip");
		// The regex accepts either order of vip and new; deleteTag then leaves only new.
		assertTrue((String.join("\n", logs("XG")) + "\n").matches("registerPush account=u42 token=[0-9a-f]{32}\ntags \\[vip\\]\ntags \\[(vip, new|new, vip)\\]\ntags \\[new\\]\n"));
	}
}
