/*
 * Holds the Activity and the WebView a script bridge serves; subclasses use the Activity to post
 * work to the UI thread.
 */
package com.dornero.android.activity.v3.jsv2;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Base of the script bridges: the activity and the WebView the bridge serves.
 */
public abstract class WebBaseJs {
    protected final Activity activity;
    protected final WebView webView;

    protected WebBaseJs(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
