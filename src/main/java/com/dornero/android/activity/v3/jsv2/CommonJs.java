/*
 * Script bridge of an activity page. Public methods marked @JavascriptInterface are what the page
 * can call; its event, notice, result and failure calls go to the JsListener if one is set.
 * close() switches to the UI thread and calls the subclass's closeView.
 */
package com.dornero.android.activity.v3.jsv2;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dornero.android.activity.v3.bean.ActivityContent;

/**
 * Script bridge of an activity page. The page's calls reach the JsListener; close() closes the
 * view on the UI thread.
 */
public abstract class CommonJs extends WebBaseJs {

    /**
     * Receives the page's calls on the WebView's bridge thread, not the UI thread; implementations
     * post to the UI thread themselves.
     */
    public interface JsListener {
        void onEvent(String event);

        void onNotice(String notice);

        void onResult(int code, String result);

        void onFailed(int code, String message);
    }

    protected final int activityId;
    protected final ActivityContent content;
    /**
     * Set by the host and read back by the page in CommonJsV2; stays null until setUserGameData.
     */
    protected String userGameData;
    /**
     * Null until setJsListener; calls the page makes before then are dropped.
     */
    private JsListener jsListener;

    public CommonJs(Activity activity, int activityId, ActivityContent content, WebView webView) {
        super(activity, webView);
        this.activityId = activityId;
        this.content = content;
    }

    public void setUserGameData(String userGameData) {
        this.userGameData = userGameData;
    }

    public void setJsListener(JsListener jsListener) {
        this.jsListener = jsListener;
    }

    /**
     * The names the bridge is registered under in the page.
     */
    public String[] getNativeJsInterfaces() {
        // A new array on each call; the view registers the bridge under each name.
        return new String[]{"SkynetActivity"};
    }

    protected abstract void closeView();

    @JavascriptInterface
    public int getActivityId() {
        return activityId;
    }

    /**
     * Called by the page from the WebView's bridge thread, like the other page calls below.
     */
    @JavascriptInterface
    public void onEvent(String event) {
        if (jsListener != null) {
            jsListener.onEvent(event);
        }
    }

    @JavascriptInterface
    public void onNotice(String notice) {
        if (jsListener != null) {
            jsListener.onNotice(notice);
        }
    }

    @JavascriptInterface
    public void onResult(int code, String result) {
        if (jsListener != null) {
            jsListener.onResult(code, result);
        }
    }

    @JavascriptInterface
    public void onFailed(int code, String message) {
        if (jsListener != null) {
            jsListener.onFailed(code, message);
        }
    }

    @JavascriptInterface
    public void close() {
        // Posted because views must be changed on the UI thread, while this call comes from the
        // bridge thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeView();
            }
        });
    }
}
