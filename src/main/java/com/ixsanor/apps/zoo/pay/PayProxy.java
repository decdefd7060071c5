/*
 * Drives an in-app purchase through the Skynet SDK and then waits for the order to be confirmed.
 * pay records the product and starts the purchase on the UI thread. The SDK callbacks post codes
 * to a shared handler, which tells Lua the outcome. After a success, a timer and a blocking prompt
 * wait for setPayStatus. If that call doesn't come within RETRY_INTERVAL, setPaySuccess is sent to
 * Lua again. productId, timer and activity are static and shared, so only one purchase is tracked
 * at a time.
 */
package com.ixsanor.apps.zoo.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ixsanor.apps.zoo.GlobalFunctions;
import com.ixsanor.apps.zoo.gui.LoadingPrompt;
import com.ixsanor.apps.zoo.mta.MTAId;
import com.ixsanor.apps.zoo.mta.MTAProxy;
import com.ixsanor.apps.zoo.util.Logger;
import com.dornero.android.Skynet;

import java.util.Timer;
import java.util.TimerTask;

public class PayProxy {

    /**
     * Message codes that the SDK callbacks and the retry timer post to handler.
     */
    private static final int PURCHASE_SUCCESS = 0x1001;
    private static final int PURCHASE_FAIL = 0x1002;
    private static final int SYNC_SUCCESS = 0x1003;
    private static final int SYNC_RETRY = 0x1004;

    /**
     * Milliseconds to wait for setPayStatus before re-sending setPaySuccess: 3 seconds.
     */
    private static final int RETRY_INTERVAL = 3000;

    static Activity activity = null;
    private static String productId = null;

    private static Timer timer = null;

    /**
     * Created when the class is first loaded, with no-arg Handler bound to that thread's Looper,
     * so every case below runs on that thread.
     */
    static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case PURCHASE_SUCCESS:
                GlobalFunctions.callLuaGlobal("setPaySuccess", productId);
                // Notifies Lua first, then starts the verification wait that either SYNC_SUCCESS
                // or SYNC_RETRY ends.
                startTimer();
                String providersCode = GlobalFunctions.getProvidersCode();
                // Reports a carrier-specific check-order event by provider code "1", "2" or "3",
                // and falls back to RECHARGE_CHECK_ORDER for any other code.
                if (providersCode == "1") {
                    MTAProxy.trackCustomEvent(MTAId.CMPAY_CHECK_ORDER_SUCCESS);
                } else if (providersCode == "2") {
                    MTAProxy.trackCustomEvent(MTAId.CUPAY_CHECK_ORDER_SUCCESS);
                } else if (providersCode == "3") {
                    MTAProxy.trackCustomEvent(MTAId.CTPAY_CHECK_ORDER_SUCCESS);
                } else {
                    MTAProxy.trackCustomEvent(MTAId.RECHARGE_CHECK_ORDER);
                }
                break;
            case PURCHASE_FAIL:
                GlobalFunctions.callLuaGlobal("sendMessage", "RESUME_GAME");
                break;
            case SYNC_SUCCESS:
                stopTimer();
                GlobalFunctions.showToast("支付完成");
                break;
            // Fired by the timer when setPayStatus hasn't arrived. The timer is stopped and not
            // restarted here, so setPaySuccess is re-sent once per success.
            case SYNC_RETRY:
                stopTimer();
                GlobalFunctions.callLuaGlobal("setPaySuccess", productId);
                break;
            }
            super.handleMessage(msg);
        }
    };

    public static void initialize(Activity _activity) {
        activity = _activity;
    }

    /**
     * Posts SYNC_SUCCESS rather than acting directly, so the timer cancel and the toast happen on
     * the handler's thread.
     */
    public static void setPayStatus() {
        handler.sendEmptyMessage(SYNC_SUCCESS);
    }

    /**
     * stopTimer clears any verification still pending from an earlier purchase. productId is
     * stored before the asynchronous purchase so the handler reports this product.
     */
    public static void pay(String _productId, String signParam) {
        stopTimer();
        productId = _productId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Skynet.purchaseProduct(activity, _productId, new Skynet.PurchaseCallback() {
                    @Override
                    public void onPurchaseSucceeded(String identifier) {
                        // The callbacks only post codes, so Lua calls and UI work are done on the
                        // handler's thread, whatever thread the SDK calls back on.
                        handler.sendEmptyMessage(PURCHASE_SUCCESS);
                        Logger.d("onPurchaseSucceeded(String), identifier = " + identifier);
                    }

                    @Override
                    public void onPurchaseFailed(String identifier, String msg) {
                        handler.sendEmptyMessage(PURCHASE_FAIL);
                        Logger.d("onPurchaseFailed(String, String), identifier = " + identifier
                              + ", msg = " + msg);
                    }
                });
            }
        });
    }

    /**
     * Shows the prompt and schedules a single SYNC_RETRY after RETRY_INTERVAL. TimerTask runs on
     * the Timer's own thread, so it posts to handler instead of calling Lua directly.
     */
    private static void startTimer() {
        stopTimer();
        LoadingPrompt.create(activity, "正在验证支付信息，请勿退出");
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(SYNC_RETRY);
            }
        }, RETRY_INTERVAL);
    }

    /**
     * Always dismisses the prompt, and cancels the timer only if one exists. This lets pay,
     * startTimer and the handler all call it without checking state.
     */
    private static void stopTimer() {
        LoadingPrompt.cancel();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
