/*
 * Runs two payments through MidasPay under Robolectric against the loopback server: first with a
 * client package installed in the shadow PackageManager, then after removing it. A pay app id is
 * set in SdkManager's config beforehand. Both payments share one handler counter, and await drives
 * the main looper until the expected total of answers arrives.
 */
package com.dornero.android.tencent.midas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.dornero.android.Skynet;
import com.s1.lib.internal.SdkManager;
import com.s1.server.LocalSdkServer;
import com.skynetpay.lib.plugin.PluginResultHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;

/**
 * Example of the payment host's part for the Midas plug-in (not a test): one payment with the
 * Weixin client installed, one with no client. Run: mvn -q -Plaunch test -Dtest=MidasPayExample
 */
@RunWith(RobolectricTestRunner.class)
public class MidasPayExample {
	/**
	 * Cumulative count of pay answers from print; await compares it to a running total.
	 */
	private int answers = 0;

	@Test
	public void run() throws Exception {
		LocalSdkServer server = new LocalSdkServer(new File("launch/activities.json"));
		System.out.println("order server: " + server.start());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Skynet.setCurrentActivity(activity);
		// Config value set before MidasPay is built and paid.
		SdkManager.getInstance().setConfigValue("tencent_pay_app_id", "1450000000");
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		// Makes the shadow PackageManager report this package as installed, so the first payment
		// runs with the client present.
		shadowOf(activity.getPackageManager()).installPackage(weixin);
		MidasPay pay = new MidasPay();

		System.out.println("== pay with the Weixin client installed");
		// A fresh parameter map for each payment; await(1) below waits for this first answer.
		pay.pay(params(activity), print());
		await(1);
		System.out.println("order URL requested: " + server.requests);

		System.out.println("== pay with no client installed");
		// After removal the package lookup fails, so the second payment takes the no-client path.
		shadowOf(activity.getPackageManager()).removePackage("com.tencent.mm");
		pay.pay(params(activity), print());
		// Two answers in total: this waits for the second one.
		await(2);
		server.stop();
	}

	/**
	 * The keys "context", "id", "price" (a Float), "name", "desc" and "order.id" are what pay
	 * reads; price 6.0f is stored boxed as Float, not Double.
	 */
	private static HashMap<String, Object> params(Activity activity) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("context", activity);
		params.put("id", "gold_60");
		params.put("price", 6.0f);
		params.put("name", "Gold Pack");
		params.put("desc", "60 gold");
		params.put("order.id", "order-1");
		return params;
	}

	private PluginResultHandler print() {
		return result -> {
			System.out.println("pay result: " + result.getStatus() + " " + result.getMessage());
			answers++;
		};
	}

	/**
	 * Up to 500 looper idles with 10 ms sleeps, about 5 seconds; it gives up silently on timeout.
	 */
	private void await(int count) throws InterruptedException {
		for (int i = 0; i < 500 && answers < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
