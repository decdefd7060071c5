/*
 * Hosts a JavaScript-enabled WebView in a FrameLayout that is laid over the activity's content
 * only while a page is open. The expected order is construction, then optional resize, setJs and
 * addJsInterfaces, then loadUrl, which attaches the container, and last close, which detaches it
 * and destroys the WebView, so a closed instance holds a destroyed WebView.
 */
package com.dornero.android.activity.v3.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dornero.android.activity.v3.jsv2.WebBaseJs;

import java.util.Map;

/**
 * A WebView shown over the activity from loadUrl() until close().
 */
public class ActivityH5View {
    protected final Activity activity;
    private final FrameLayout container;
    private final WebView webView;
    private WebBaseJs js;

    public ActivityH5View(Activity activity) {
        this.activity = activity;
        this.webView = new WebView(activity);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.container = new FrameLayout(activity);
        // Until resize runs, the WebView fills the container edge to edge.
        this.container.addView(this.webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return this.webView;
    }

    /**
     * Shows the page as a centred panel of nine tenths of the screen.
     */
    public void resize() {
        DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
        // Integer division truncates: a 1080x1920 screen gives a 972x1728 panel, centred by
        // Gravity.CENTER.
        this.webView.setLayoutParams(new FrameLayout.LayoutParams(dm.widthPixels * 9 / 10, dm.heightPixels * 9 / 10, Gravity.CENTER));
    }

    public void setJs(WebBaseJs js) {
        this.js = js;
    }

    public void addJsInterfaces(Object js, String[] names) {
        for (String name : names) {
            // The same object is exposed under each name, so the page reaches it by any of them.
            this.webView.addJavascriptInterface(js, name);
        }
    }

    public void loadUrl(String url, Map<String, String> headers) {
        this.activity.addContentView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (headers == null) {
            this.webView.loadUrl(url);
        } else {
            this.webView.loadUrl(url, headers);
        }
    }

    public void close() {
        // A container that was never attached has no parent, so close still drops the bridge and
        // destroys the WebView.
        ViewGroup parent = (ViewGroup) this.container.getParent();
        if (parent != null) {
            parent.removeView(this.container);
        }
        this.js = null;
        this.webView.destroy();
    }
}
