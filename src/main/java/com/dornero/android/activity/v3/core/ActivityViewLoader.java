/*
 * Shows an activity page by its id. It looks the content up in ActivityRegistry, builds an
 * ActivityH5View, and wires a CommonJs bridge whose closeView closes that view. The listener
 * forwards results and failures to the V3 callback on the UI thread, and only logs events and
 * notices. The extra map is sent to the page JSON-encoded in the URL's extra_info parameter.
 */
package com.dornero.android.activity.v3.core;

import android.app.Activity;

import com.dornero.android.activity.v3.SkynetActivityPlugin;
import com.dornero.android.activity.v3.bean.ActivityContent;
import com.dornero.android.activity.v3.jsv2.CommonJs;
import com.dornero.android.activity.v3.view.ActivityH5View;
import com.s1.lib.plugin.interfaces.ActivityV3Interface.ActivityV3Callback;
import com.s1.lib.util.LogUtil;
import com.s1.support.json.JsonMapper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens an award bag or wish pool page and reports the page's result or failure to the V3
 * callback on the UI thread.
 */
public class ActivityViewLoader {

    public void show(Activity activity, int activityId, int wishTicketNum, ActivityV3Callback callback) {
        Map<String, Object> extra = new HashMap<String, Object>();
        // wishTicketNum becomes the only entry of the extra map the page receives.
        extra.put("wishTicketNum", wishTicketNum);
        show(activity, activityId, extra, callback);
    }

    public void show(final Activity activity, int activityId, Map<String, Object> extra, final ActivityV3Callback callback) {
        String contentJson = ActivityRegistry.getActivityContent(activityId);
        // An id the activity list did not load fails with code -5 before any view is built; the
        // callback must be non-null.
        if (contentJson == null) {
            callback.onFailed(-5, SkynetActivityPlugin.getResValueByTag("activity_no_found"));
            return;
        }
        ActivityContent content = (ActivityContent) new JsonMapper().fromJson(contentJson, ActivityContent.class);
        final ActivityH5View view = new ActivityH5View(activity);
        // The anonymous bridge captures this view, so the page's close() closes exactly the view
        // it was loaded in.
        CommonJs js = new CommonJs(activity, activityId, content, view.getWebView()) {
            @Override
            protected void closeView() {
                view.close();
            }
        };
        js.setJsListener(new CommonJs.JsListener() {
            @Override
            public void onEvent(String event) {
                LogUtil.log("ActivityViewLoader", "event:" + event);
            }

            @Override
            public void onNotice(String notice) {
                LogUtil.log("ActivityViewLoader", "notice:" + notice);
            }

            @Override
            public void onResult(int code, final String result) {
                // Bridge calls arrive on the WebView's own thread, not the UI thread, so the
                // answer is posted over; the page's code is dropped and only the result string is
                // passed on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(code, message);
                    }
                });
            }
        });
        view.setJs(js);
        // Registers the bridge under each name from getNativeJsInterfaces, so the page can reach
        // it as "SkynetActivity".
        view.addJsInterfaces(js, js.getNativeJsInterfaces());
        String url = content.h5_url + (content.h5_url.contains("?") ? "&" : "?") + "extra_info=";
        try {
            // {"wishTicketNum":3} is appended URL-encoded; if encoding throws, the URL ends with
            // an empty extra_info.
            url += URLEncoder.encode(new JsonMapper().toJson(extra), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.log("ActivityViewLoader", "show url:" + url);
        view.loadUrl(url, null);
    }
}
