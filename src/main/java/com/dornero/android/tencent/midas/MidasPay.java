/*
 * Pays through the Unipay SDK after getting a login token from the Weixin or QQ plugin. pay()
 * picks a client, Weixin first and then QQ, resets the flow flags, shows the dialog and asks the
 * matching plugin for a token. The Weixin login callback then calls requestPayUrl, which sends the
 * order request with an OrderCallback, and launchUnipay builds the SDK request and starts payment.
 * The flags payLaunched, paused and callbackReceived are shared with the callback classes. When
 * the activity is paused and then resumed after a launch, onResume arms a 2-second timeout that
 * reports an error unless markCallbackReceived or cancelTimeout runs first.
 */
package com.dornero.android.tencent.midas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.s1.lib.internal.HttpHelper;
import com.s1.lib.internal.RegisterListener;
import com.s1.lib.internal.RequestListener;
import com.s1.lib.internal.SdkManager;
import com.s1.lib.log.Logger;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.leisure.interfaces.TencentUserPlugin;
import com.s1.lib.plugin.leisure.interfaces.WeixinPlugin;
import com.skynetpay.lib.bean.PaymentMethod;
import com.skynetpay.lib.plugin.PluginResult;
import com.skynetpay.lib.plugin.PluginResultHandler;
import com.skynetpay.lib.plugin.interfaces.DynamicPaymentPlugin;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.tencent.unipay.request.UnipayGoodsRequest;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 腾讯支付
 * 
 */
public class MidasPay extends DynamicPaymentPlugin implements RegisterListener {
	static final String TAG = MidasPay.class.getSimpleName();
	
	/**
	 * Set by onPause. Together with payLaunched it tells onResume that the app was left while a
	 * payment was under way and has now come back.
	 */
	private  boolean paused;

	Runnable timeoutTask;
	/**
	 * Created in onResume on the main looper. It stays null until the first resume after a launch,
	 * so every method that uses it checks for null first.
	 */
	Handler handler;

	/** 是否已收到回调. */
	boolean callbackReceived = false;
	/** 是否已经拉起支付. */
	boolean payLaunched;

	/**
	 * Replaced with a new instance on each launchUnipay call.
	 */
	UnipayPlugAPI unipayApi = null;

	/**
	 * Result handler of the current pay() call. The timeout task reads it when it reports an
	 * error.
	 */
	PluginResultHandler resultHandler;
	/**
	 * Taken from payParams "context" in pay(). Dialog tasks run on its UI thread, and it keeps its
	 * value between pay calls, including calls that find no client.
	 */
	Activity activity;
	/**
	 * Written only by ShowDialogTask on the UI thread.
	 */
	PaymentDialog dialog;
	
	/**
	 * Client codes returned by getInstalledClient and carried as type through the callbacks and
	 * URL builders. TYPE_NONE means neither client was found.
	 */
	private final static int TYPE_NONE = -1;
	private final static int TYPE_WEIXIN = 1;
	private final static int TYPE_QQ = 0;
	
	public MidasPay() {
	}

	@Override
	protected void onInitialize(Context context) {
	}

	@Override
	public void onResume(Activity ctx) {
		Logger.debug(TAG, "onResume hash code:" + this.hashCode());
		// Only a resume that follows a pause during a launched payment arms the timeout. Both
		// flags are cleared so that a later resume does not arm it again.
		if (payLaunched && paused) {
			payLaunched = false;
			paused = false;

			handler = new Handler(Looper.getMainLooper());
			timeoutTask = new CallbackTimeoutTask(this);
			// If nothing marks the callback as received within 2000 ms, CallbackTimeoutTask sends
			// the error.
			handler.postDelayed(timeoutTask, 2000L);
		}
	}
	
	void markCallbackReceived() {
		Logger.debug(TAG, "loginCallback start");

		// handler is still null if onResume has never armed a timeout.
		if (handler != null) {
			handler.removeCallbacks(timeoutTask);
		}

		// If the timeout task still runs, it sees this flag and reports nothing.
		callbackReceived = true;
	}

	@Override
	public void onPause(Activity ctx) {
		Logger.debug(TAG, "onPause");
		paused = true;
	}

	@SuppressWarnings("unused")
	private void resetState() {
		payLaunched = false;
		paused = false;
		callbackReceived = false;
	}

	private void showDialog() {
		activity.runOnUiThread(new ShowDialogTask(this));
	}

	private void hideDialog() {
		if (activity != null) {
			activity.runOnUiThread(new DismissDialogTask(this));
		}
	}
	
	@Override
	public void pay(final HashMap<String, Object> payParams, final PluginResultHandler callback) {
		// The activity from SdkManager serves the client check, the toast and the QQ token
		// request. The field activity is set separately, from payParams.
		final Activity activity = SdkManager.getInstance().getActivity();
		final int type = getInstalledClient(activity);
		if (TYPE_NONE == type) {
			// With no client the flow ends here: it shows the toast, closes any earlier dialog
			// through the field activity and reports an ERROR result.
			activity.runOnUiThread(new InstallWeixinToast(this, activity));
			if (MidasPay.this.activity != null) {
				MidasPay.this.activity.runOnUiThread(new DismissDialogTask(this));
			}
			
			if (callback != null) {
				final PluginResult result = new PluginResult(PluginResult.Status.ERROR, (Object) "Weixin/QQ no install.");
				callback.onHandlePluginResult(result);
			}
		} else {
			// The flags are cleared before the new attempt so that state from an earlier payment
			// cannot arm or silence the timeout.
			this.payLaunched = false;
			this.paused = false;
			this.callbackReceived = false;
			// payParams must hold an Activity under "context". A missing value makes the next line
			// throw a NullPointerException.
			MidasPay.this.activity = (Activity) payParams.get("context");
			resultHandler = callback;

			MidasPay.this.activity.runOnUiThread(new ShowDialogTask(this));

			// The payment is marked as launched before the token request, so any pause and resume
			// from here on arms the timeout in onResume.
			this.payLaunched = true;

			if (type == TYPE_WEIXIN) {
				try {
					// A missing plugin or a failed cast lands in the catch block, which closes the
					// dialog and reports the exception message.
					WeixinPlugin pluginWeixin = (WeixinPlugin) PluginManager.getInstance((Context) null).getPlugin("weixin");
					pluginWeixin.getWeixinLoginAccessToken(new WeixinLoginCallback(this, type, payParams, callback));
				} catch (Exception e) {
					e.printStackTrace();
					final String errMsg = e.getMessage();
					if (MidasPay.this.activity != null) {
						MidasPay.this.activity.runOnUiThread(new DismissDialogTask(this));
					}
					if (callback != null) {
						final PluginResult result = new PluginResult(PluginResult.Status.ERROR, (Object) errMsg);
						callback.onHandlePluginResult(result);
					}
				}
			} else if (type == TYPE_QQ) {
				try {
					TencentUserPlugin pluginQQ = (TencentUserPlugin) PluginManager.getInstance((Context) null).getPlugin("user_tencent");
					// The error handling matches the Weixin branch. The token result goes to
					// QqLoginCallback.
					pluginQQ.getSnsToken(activity, "", new QqLoginCallback(this, type, payParams, callback));
				} catch (Exception e) {
					e.printStackTrace();
					final String errMsg = e.getMessage();
					if (MidasPay.this.activity != null) {
						MidasPay.this.activity.runOnUiThread(new DismissDialogTask(this));
					}
					if (callback != null) {
						final PluginResult result = new PluginResult(PluginResult.Status.ERROR, (Object) errMsg);
						callback.onHandlePluginResult(result);
					}
				}
			}
		}
	}

	/**
	 * 获取微信或QQ客户端安装情况
	 * @param context 上下文
	 * 
	 */
	@SuppressLint("ShowToast")
	private static int getInstalledClient(Context context) {
		// Returns TYPE_WEIXIN when the Weixin plugin reports its app as installed, otherwise
		// TYPE_QQ when the QQ package is found, otherwise TYPE_NONE.
		boolean isWeixinInstalled = false;	//默认未安装微信
		boolean isQQInstalled = false;		//默认未安装QQ

		// Any exception from the plugin lookup or the call counts as not installed.
		try {
			WeixinPlugin pluginWeixin = (WeixinPlugin) PluginManager.getInstance((Context) null).getPlugin("weixin");
			isWeixinInstalled = pluginWeixin.isWXAppInstalled();
		} catch (Exception e) {}

		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and that is
			// the not-installed signal here.
			context.getPackageManager().getPackageInfo("com.tencent.mobileqq", PackageManager.PERMISSION_GRANTED);
			isQQInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			isQQInstalled = false;
		}
		
		int result = TYPE_WEIXIN;
		if (isWeixinInstalled) {
			result = TYPE_WEIXIN;
		} else if (isQQInstalled) {
			result = TYPE_QQ;
		} else {
			result = TYPE_NONE;
		}
		
		return result;
	}

	@Override
	public String getSign() {
		return null;
	}

	@Override
	public long geNonce() {
		return 0L;
	}

	@Override
	public int getCreateOrderPoint(PaymentMethod paymentMethod) {
		return 1;
	}

	public static boolean isEnable() {
		boolean enable = false;
		try {
			// Loads the Unipay SDK class by name with initialize set to false, so this only checks
			// that the class is present and runs no static initializers.
			Class.forName("com.tencent.unipay.plugsdk.UnipayPlugAPI", false, MidasPay.class.getClassLoader());
			enable = true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return enable;
	}

	@Override
	public void onSuccuess(Context context, String desc) {
		// Registration results are only logged.
		Logger.info(TAG, "Midas Pay resigter success!");
	}

	@Override
	public void onFail(Context context, int errCode, String errMsg) {
		Logger.error(TAG, "Midas Pay resigter failed!");
	}

	/**
	 * 获取已安装支付渠道
	 * @param ctx SDK Activity
	 * @return 支付方式
	 */
	public static PaymentMethod getPayMethod(Activity ctx) {
		// Passes a fixed method id to PaymentMethodQuery and returns whatever it gives back, with
		// no further checks.
		PaymentMethodQuery query = new PaymentMethodQuery(ctx.getApplicationContext());
		PaymentMethod paymentMethod = query.getPaymentMethod(64);
		return paymentMethod;
	}

	final void notifyError(PluginResultHandler callback, Object data) {
		// Closes the dialog on the UI thread before reporting. With a null callback, only the
		// dialog is closed.
		if (this.activity != null) {
			this.activity.runOnUiThread(new DismissDialogTask(this));
		}

		if (callback != null) {
			final PluginResult result = new PluginResult(PluginResult.Status.ERROR, data);
			callback.onHandlePluginResult(result);
		}
	}

	static void notifySuccess(PluginResultHandler callback, Object data) {
		// Unlike notifyError, this leaves the dialog open and needs no instance.
		if (callback != null) {
			final PluginResult result = new PluginResult(PluginResult.Status.OK, data);
			callback.onHandlePluginResult(result);
		}
	}

	/**
	 * Called when the Activity is being started.
	 */
	public static void onStart(final Activity ctx) {
		Logger.debug(TAG, "onStart");
		
		if (!isEnable()) {
			return;
		}
	}

	/**
	 * Called when the Activity is being stopped.
	 */
	public static void onStop() {
		Logger.debug(TAG, "onStop");
	}

	void requestPayUrl(int type, Map<String, Object> payParams, Map<String, Object> login, PluginResultHandler callback) {
		// Carries the type, payParams, login map and callback to the handler of the HTTP reply.
		final OrderCallback orderCallback = new OrderCallback(this, type, payParams, login, callback);
		
		String offerId = SdkManager.getInstance().getConfigValue("tencent_pay_app_id");
		// price must be a Float. It is scaled by 10 and truncated, so 6.0 gives 60, and 0.05 gives
		// 0, which is raised to 1. A missing price throws when it is unboxed.
		int price = (int) ((10F * ((Float) payParams.get("price"))));
		if (price <= 0) {
			price = 1;
		}
		final String amt = String.valueOf(price);
		// payItem has the form id*amount*1, for example "sku1*60*1".
		String payItem = (String) payParams.get("id") + "*" + amt + "*1";
		String appDesc = (String) payParams.get("desc");
		if (TextUtils.isEmpty(appDesc)) {
			appDesc = "game_goods";
		}
		// goodsmeta is name*desc, with desc defaulting to game_goods. A null name becomes the text
		// "null".
		String appMetaData = payParams.get("name") + "*" + appDesc;
		if (!TextUtils.isEmpty(appMetaData)) {
			// Every whitespace character is removed, so "Gold Pack*game goods" becomes
			// "GoldPack*gamegoods".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(appMetaData);
			appMetaData = m.replaceAll("");
		}

		String url = "https://payment-gateway.example/tx_msdk_pay?";
		// QQ takes openid, openkey, pay_token, pf and pfkey from the qq_* login entries. Weixin
		// uses wx_open_id and wx_access_token, an empty pay_token and fixed pf and pfkey literals,
		// and adds weixin=1. Values are appended as they are, without URL encoding.
		if (type == TYPE_QQ) {
			url += 
				"app_metadata=" + payParams.get("order.id") +
				"&appid=" + offerId +
				"&goodsmeta=" + appMetaData +
				"&openid=" + login.get("qq_open_id") +
				"&openkey=" + login.get("qq_access_token") +
				"&pay_token=" + login.get("qq_pay_token") +
				"&payitem=" + payItem +
				"&pf=" + login.get("qq_pf") +
				"&pfkey=" + login.get("qq_pf_key") +
				"&zoneid=1";
		} else if (type == TYPE_WEIXIN){
			url += 
				"app_metadata=" + payParams.get("order.id") +
				"&appid=" + offerId +
				"&goodsmeta=" + appMetaData +
				"&openid=" + login.get("wx_open_id") +
				"&openkey=" + login.get("wx_access_token") +
				"&pay_token=" +
				"&payitem=" + payItem +
				"&pf=" + "wechat_wx-PARTNER_ID-android-PARTNER_ID-wx-WX_APP_ID-OPEN_ID" +
				"&pfkey=" + "pfkey" +
				"&zoneid=1"+"&weixin=1";
		}

		// Sends a GET request whose reply goes to an HttpCallback built around orderCallback.
		HttpHelper.request("GET", url, null, 4353, null, new HttpCallback(this, orderCallback));
	}

	private void requestPayUrlWithCallback(int type, Map<String, Object> payParams, Map<String, Object> login, final RequestListener callback) {
		// Builds the same URL as requestPayUrl but hands the reply to the given RequestListener
		// instead of an OrderCallback.
		String offerId = SdkManager.getInstance().getConfigValue("tencent_pay_app_id");
		int price = (int) ((10F * ((Float) payParams.get("price"))));
		if (price <= 0) {
			price = 1;
		}
		final String amt = String.valueOf(price);
		String payItem = (String) payParams.get("id") + "*" + amt + "*1";
		String appDesc = (String) payParams.get("desc");
		if (TextUtils.isEmpty(appDesc)) {
			appDesc = "game_goods";
		}
		String appMetaData = payParams.get("name") + "*" + appDesc;
		if (!TextUtils.isEmpty(appMetaData)) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(appMetaData);
			appMetaData = m.replaceAll("");
		}

		String url = "https://payment-gateway.example/tx_msdk_pay?";
		if (type == TYPE_QQ) {
			url += 
				"app_metadata=" + payParams.get("order.id") +
				"&appid=" + offerId +
				"&goodsmeta=" + appMetaData +
				"&openid=" + login.get("qq_open_id") +
				"&openkey=" + login.get("qq_access_token") +
				"&pay_token=" + login.get("qq_pay_token") +
				"&payitem=" + payItem +
				"&pf=" + login.get("qq_pf") + 
				"&pfkey=" + login.get("qq_pf_key") +
				"&zoneid=1";
		} else if (type == TYPE_WEIXIN){
			url +=  
				"app_metadata=" + payParams.get("order.id") +
				"&appid=" + offerId +
				"&goodsmeta=" + appMetaData +
				"&openid=" + login.get("wx_open_id") +
				"&openkey=" + login.get("wx_access_token") +
				"&pay_token=" +
				"&payitem=" + payItem +
				"&pf=" + "wechat_wx-PARTNER_ID-android-PARTNER_ID-wx-WX_APP_ID-OPEN_ID" +
				"&pfkey=" + "pfkey" +
				"&zoneid=1&weixin=1";
		}
		
		HttpHelper.request("GET", url, null, 4353, null, new HttpCallback(this, callback));
	}

	private static String buildPayParams(int type, Map<String, Object> payParams, Map<String, Object> login) {

		// Uses the same parameters as requestPayUrl but returns a bare query string without the
		// base URL, or an empty string for any other type.
		String offerId = SdkManager.getInstance().getConfigValue("tencent_pay_app_id");
		int price = (int) ((10F * ((Float) payParams.get("price"))));
		if (price <= 0) {
			price = 1;
		}
		final String amt = String.valueOf(price);
		String payItem = (String) payParams.get("id") + "*" + amt + "*1";
		String appDesc = (String) payParams.get("desc");
		if (TextUtils.isEmpty(appDesc)) {
			appDesc = "game_goods";
		}
		String appMetaData = payParams.get("name") + "*" + appDesc;
		if (!TextUtils.isEmpty(appMetaData)) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(appMetaData);
			appMetaData = m.replaceAll("");
		}

		String url = "";
		if (type == TYPE_QQ) {
			url += 
				"app_metadata=" + payParams.get("order.id") +
				"&appid=" + offerId +
				"&goodsmeta=" + appMetaData +
				"&openid=" + login.get("qq_open_id") +
				"&openkey=" + login.get("qq_access_token") +
				"&pay_token=" + login.get("qq_pay_token") +
				"&payitem=" + payItem +
				"&pf=" + login.get("qq_pf") + 
				"&pfkey=" + login.get("qq_pf_key") +
				"&zoneid=1";
		} else if (type == TYPE_WEIXIN){
			url +=  
				"app_metadata=" + payParams.get("order.id") +
				"&appid=" + offerId +
				"&goodsmeta=" + appMetaData +
				"&openid=" + login.get("wx_open_id") +
				"&openkey=" + login.get("wx_access_token") +
				"&pay_token=" +
				"&payitem=" + payItem +
				"&pf=" + "wechat_wx-PARTNER_ID-android-PARTNER_ID-wx-WX_APP_ID-OPEN_ID" +
				"&pfkey=" + "pfkey" +
				"&zoneid=1&weixin=1";
		}

		return url;
	}
	
	void launchUnipay(final int type, String goodsTokenUrl, Map<String, Object> payParams, Map<String, Object> login, PluginResultHandler callback) {
		// -------请求财付通支付--------
		UnipayGoodsRequest mGoodsRequest = new UnipayGoodsRequest();
		// The offerId comes from the tencent_pay_app_id config value, the same value sent as appid
		// in the order URL.
		mGoodsRequest.offerId = SdkManager.getInstance().getConfigValue("tencent_pay_app_id");
		// QQ uses qq_pay_token as openKey with session type kp_actoken. Weixin uses
		// wx_access_token with wc_actoken and fixed pf and pfKey literals. For any other type
		// these fields stay unset.
		if (type == TYPE_QQ) {
			mGoodsRequest.openId = (String) login.get("qq_open_id");
			mGoodsRequest.openKey = (String) login.get("qq_pay_token");
			mGoodsRequest.sessionId = "openid";
			mGoodsRequest.sessionType = "kp_actoken";
			mGoodsRequest.pf = (String) login.get("qq_pf");
			mGoodsRequest.pfKey = (String) login.get("qq_pf_key");
		} else if (type == TYPE_WEIXIN) {
			mGoodsRequest.openId = (String)login.get("wx_open_id");
			mGoodsRequest.openKey = (String)login.get("wx_access_token");
			mGoodsRequest.sessionId = "hy_gameid";
			mGoodsRequest.sessionType = "wc_actoken";
			mGoodsRequest.pf = "wechat_wx-PARTNER_ID-android-PARTNER_ID-wx-WX_APP_ID-OPEN_ID";
			mGoodsRequest.pfKey = "pfKey";
		}
		mGoodsRequest.zoneId = "1";
		mGoodsRequest.acctType = "common";
		mGoodsRequest.tokenType = 1;
		mGoodsRequest.saveValue = "1";
		mGoodsRequest.goodsTokenUrl = goodsTokenUrl;
		mGoodsRequest.isCanChange = false;
		try {
			// Renders the app icon to PNG bytes for resData, using ARGB_8888 when the icon has
			// transparency and RGB_565 when it is opaque. Any failure, such as an icon with no
			// intrinsic size making createBitmap throw, is swallowed and the request goes out
			// without the icon.
			Drawable drawable = SdkManager.getInstance().getActivity().getPackageManager().getApplicationIcon(SdkManager.getInstance().getActivity().getPackageName());
			Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
					drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(b);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.PNG, 100, baos);
			mGoodsRequest.resData = baos.toByteArray();
		} catch (Exception e1) {
		}

		// The flags are set again right before launching, so a pause and resume around the SDK
		// call arms the timeout unless markCallbackReceived or cancelTimeout runs first.
		payLaunched = true;
		callbackReceived = false;

		// A new SDK instance is built from payParams "context" on each launch, and its result goes
		// to LaunchPayCallback along with the original handler.
		unipayApi = new UnipayPlugAPI((Context)payParams.get("context"));
		final LaunchPayCallback unipayCallback = new LaunchPayCallback(this, callback);
		unipayApi.LaunchPay(mGoodsRequest, unipayCallback);
	}
	
	private void prepareLaunch() {
		payLaunched = true;
		callbackReceived = false;
	}
	
	void cancelTimeout() {
		// Works like markCallbackReceived, and also closes the dialog on the UI thread.
		if (handler != null) {
			handler.removeCallbacks(timeoutTask);
		}

		callbackReceived = true;

		if (MidasPay.this.activity != null) {
			MidasPay.this.activity.runOnUiThread(new DismissDialogTask(this));
		}
	}
	
	private byte[] drawableToBytes(Drawable drawable) {
		// Draws the drawable at its intrinsic size into a bitmap whose config follows its opacity,
		// then PNG-encodes it. PNG is lossless, so the quality value of 100 has no effect.
		Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(b);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
	
	private static Bitmap drawableToBitmap(Drawable drawable) {
		// Does the same rendering as drawableToBytes but returns the bitmap without encoding it.
		Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(b);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return b;
	}
	
	private static byte[] bitmapToBytes(Bitmap bitmap) {
		// Encodes the bitmap as PNG into memory and returns the bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
}
