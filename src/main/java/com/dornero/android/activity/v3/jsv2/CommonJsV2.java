/*
 * Bridge for version 3 pages. It adds getUserGameData so the page can read the game data the host
 * set, and otherwise behaves like CommonJs.
 */
package com.dornero.android.activity.v3.jsv2;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dornero.android.activity.v3.bean.ActivityContent;

/**
 * Version-3 bridge: also gives the page the game data.
 */
public abstract class CommonJsV2 extends CommonJs {

    public CommonJsV2(Activity activity, int activityId, ActivityContent content, WebView webView) {
        super(activity, activityId, content, webView);
    }

    @JavascriptInterface
    public String getUserGameData() {
        // Returns null until the host has called setUserGameData.
        return userGameData;
    }
}
