/*
 * Prepares and shows one activity, looked up by id, for a host Activity. The constructor parses
 * the activity's JSON content from ActivityRegistry. show() then either hands award-bag and
 * wish-pool types to the "activity_h5" plugin, or builds an H5 view, attaches a version-specific
 * JavaScript bridge and loads the activity's page with the caller's extras appended. Results and
 * failures reach the caller through the post methods, which run small task objects on the UI
 * thread. Every report reads the callback field when it is posted, so setCallback should come
 * before show(). show() clears the plugin's showing flag on each path that ends without loading a
 * page.
 */
package com.dornero.android.activity.v3;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.s1.lib.internal.ResourceLoader;
import com.s1.lib.internal.SdkInfo;
import com.s1.lib.plugin.PluginManager;
import com.s1.lib.plugin.interfaces.ActivityV3Interface;
import com.s1.lib.plugin.interfaces.ActivityV3Interface.ActivityH5Callback;
import com.s1.lib.plugin.interfaces.ActivityV3Interface.ActivityV3Callback;
import com.s1.lib.util.DeviceUtil;
import com.s1.lib.util.LogUtil;
import com.s1.support.json.JsonMapper;
import com.dornero.android.activity.v3.api.ActivityUserInfoApi;
import com.dornero.android.activity.v3.bean.ActivityContent;
import com.dornero.android.activity.v3.core.ActivityRegistry;
import com.dornero.android.activity.v3.jsv2.CommonJs;
import com.dornero.android.activity.v3.jsv2.CommonJsV2;
import com.dornero.android.activity.v3.jsv2.WebBaseJs;
import com.dornero.android.activity.v3.view.ActivityH5View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class ActivityInternal {
    Activity activity;
    ActivityH5Callback callback;
    ActivityContent content;
    private final String tag = "ActivityInternal";
    /**
     * Keys the registry lookups and is passed to every plugin and API call this class makes.
     */
    private int activityId;
    private int status;

    public ActivityInternal(Activity activity, int activityId, int unused) {
        this.activityId = activityId;
        this.status = -1;
        this.activity = activity;
        // The registry keeps each activity's content as a JSON string keyed by activity id.
        String contentJson = ActivityRegistry.getActivityContent(activityId);
        try {
            // If parsing fails, content stays null, and show() then reports failure -1.
            this.content = (ActivityContent) new JsonMapper().fromJson(contentJson, ActivityContent.class);
        } catch (Exception e) {
            Log.e(this.tag, "parser activity content happened exception.");
            e.printStackTrace();
        }
    }

    private void parseContent(String json) {
        try {
            this.content = (ActivityContent) new JsonMapper().fromJson(json, ActivityContent.class);
        } catch (Exception e) {
            Log.e(this.tag, "parser activity content happened exception.");
            e.printStackTrace();
        }
    }

    /**
     * Each post method queues its task on the host Activity's UI thread, so the callback runs
     * there whatever thread reports. With no activity, the report is dropped.
     */
    void postEvent(ActivityH5Callback activityH5Callback, String str) {
        if (this.activity != null) {
            this.activity.runOnUiThread(new H5EventTask(this, activityH5Callback, str));
        }
    }

    void postNotice(ActivityH5Callback activityH5Callback, String str) {
        if (this.activity != null) {
            this.activity.runOnUiThread(new H5NoticeTask(this, activityH5Callback, str));
        }
    }

    void postFailed(ActivityH5Callback activityH5Callback, String eventId, int code, String message) {
        if (this.activity != null) {
            this.activity.runOnUiThread(new H5FailedTask(this, activityH5Callback, eventId, code, message));
        }
    }

    /**
     * The task takes the string before the code, the reverse of this method's parameter order.
     */
    void postResult(ActivityH5Callback activityH5Callback, int code, String str) {
        if (this.activity != null) {
            this.activity.runOnUiThread(new H5ResultTask(this, activityH5Callback, str, code));
        }
    }

    private CommonJs.JsListener createJsListener(ActivityH5View activityH5View) {
        return new InternalJsListener(this, activityH5View);
    }

    /**
     * Picks the bridge by version. At 3 or higher it uses H5ViewJsV2 and gives it the serialized
     * game data; below 3 it uses H5ViewJs without game data.
     */
    private WebBaseJs createJs(ActivityH5View activityH5View, String gameData, int version) {
        CommonJs js;
        if (version >= 3) {
            js = new H5ViewJsV2(this, this.activity, this.activityId, this.content, activityH5View.getWebView(), activityH5View);
            js.setUserGameData(gameData);
        } else {
            js = new H5ViewJs(this, this.activity, this.activityId, this.content, activityH5View.getWebView(), activityH5View);
        }
        js.setJsListener(new InternalJsListener(this, activityH5View));
        return js;
    }

    /**
     * Makes the same plugin call as the award-bag branch of show(). A thrown exception becomes
     * failure -1 carrying the content's custom_event_id.
     */
    private void showAwardBag() {
        try {
            ((ActivityV3Interface) PluginManager.getInstance((Context) null).getPlugin("activity_h5")).showActivityView(this.activity, this.activityId, new AwardBagCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            if (this.activity != null) {
                this.activity.runOnUiThread(new H5FailedTask(this, this.callback, this.content.custom_event_id, -1, "see log."));
            }
        }
    }

    private void showWishPool(Map<String, Object> extra) {
        try {
            int intValue = ((Integer) extra.get("wishTicketNum")).intValue();
            ((ActivityV3Interface) PluginManager.getInstance((Context) null).getPlugin("activity_h5")).showActivityView(this.activity, this.activityId, intValue, new WishPoolCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            if (this.activity != null) {
                this.activity.runOnUiThread(new H5FailedTask(this, this.callback, this.content.custom_event_id, -1, "not found wishTicketNum "));
            }
        }
    }

    private void reportPayInfo(String gameMoney) {
        Map payInfo = new HashMap();
        payInfo.put("game_money", gameMoney);
        payInfo.put("event_key", "payinfo");
        ActivityUserInfoApi.postUserInfoV2(this.activityId, payInfo, new PayInfoHandler(this));
    }

    public final void setCallback(ActivityH5Callback activityH5Callback) {
        this.callback = activityH5Callback;
    }

    /**
     * Checks run in order: content parsed, network available, then content type. With no content
     * the failure carries a null event id, because custom_event_id lives in the content.
     */
    public final void show(Map<String, Object> extra, int version) {
        if (this.content == null) {
            postFailed(this.callback, null, -1, "see log.");
            SkynetActivityPlugin.setShowActivityStatus(false);
            return;
        }
        // When the network is down, control falls through to the network-error report at the end
        // of this method.
        if (DeviceUtil.isNetworkAvailable(this.activity)) {
            ActivityH5View h5View = new InternalH5View(this, this.activity);
            // A non-zero height proportion makes the view resize before anything is loaded into
            // it.
            if (this.content.ui_height_pro != 0.0) {
                DeviceUtil.isLandscape(this.activity);
                h5View.resize();
            }
            String type = this.content.type;
            // Both award-bag types go through the plugin's callback form of showActivityView, not
            // a web page, so the h5View built above is never loaded on this path.
            if (type.equals("tencent_awards_bag") || type.equals("sim_type_bag")) {
                try {
                    ((ActivityV3Interface) PluginManager.getInstance((Context) null).getPlugin("activity_h5")).showActivityView(this.activity, this.activityId, new AwardBagCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.activity != null) {
                        this.activity.runOnUiThread(new H5FailedTask(this, this.callback, this.content.custom_event_id, -1, "see log."));
                    }
                }
                // Cleared whether the plugin call succeeded or threw, since this path ends here.
                SkynetActivityPlugin.setShowActivityStatus(false);
                return;
            } else if (type.equals("gbsg_wishPool")) {
                try {
                    // A null extra map, a missing key or a non-Integer value all throw here. The
                    // catch then reports failure -1 with the wishTicketNum message.
                    int intValue = ((Integer) extra.get("wishTicketNum")).intValue();
                    ((ActivityV3Interface) PluginManager.getInstance((Context) null).getPlugin("activity_h5")).showActivityView(this.activity, this.activityId, intValue, new WishPoolCallback(this));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    if (this.activity != null) {
                        this.activity.runOnUiThread(new H5FailedTask(this, this.callback, this.content.custom_event_id, -1, "not found wishTicketNum "));
                    }
                }
                SkynetActivityPlugin.setShowActivityStatus(false);
                return;
            } else {
                // Only the page path is tracked here; the plugin's showActivityView methods record
                // their own show events.
                ActivityTracker.getInstance().trackShowView(String.valueOf(this.activityId), ActivityRegistry.getActivityType(this.activityId));
                String h5Url = this.content.h5_url;
                // A null map is replaced so that the puts below have a map to write into.
                if (extra == null) {
                    extra = new HashMap();
                }
                // Serialized before v and sdk_version are added, so the bridge and the pay report
                // see only the caller's keys. For example, extra {"level":5} gives gameData
                // {"level":5}.
                String gameData = new JsonMapper().toJson(extra);
                CommonJs js;
                if (version >= 3) {
                    js = new H5ViewJsV2(this, this.activity, this.activityId, this.content, h5View.getWebView(), h5View);
                    js.setUserGameData(gameData);
                } else {
                    js = new H5ViewJs(this, this.activity, this.activityId, this.content, h5View.getWebView(), h5View);
                }
                js.setJsListener(new InternalJsListener(this, h5View));
                h5View.setJs(js);
                h5View.addJsInterfaces(js, js.getNativeJsInterfaces());
                // These puts change the caller's own map when one was passed in.
                extra.put("v", Integer.valueOf(version));
                extra.put("sdk_version", SdkInfo.getInstance().getSdkVersion());
                if (extra != null && extra.size() != 0) {
                    String encoded = "";
                    // If encoding throws, extra_info is appended with an empty value.
                    try {
                        encoded = URLEncoder.encode(new JsonMapper().toJson(extra), "utf-8");
                    } catch (UnsupportedEncodingException e3) {
                        e3.printStackTrace();
                    }
                    // The extras become one URL-encoded JSON parameter. For example, "page.html"
                    // becomes "page.html?extra_info=%7B%22v%22%3A2...", and "page.html?lang=en"
                    // gets "&extra_info=..." instead.
                    if (h5Url.contains("?")) {
                        h5Url = h5Url + "&extra_info=" + encoded;
                    } else {
                        h5Url = h5Url + "?extra_info=" + encoded;
                    }
                    // Only version 3 and above report pay info. Its game_money entry holds the
                    // whole gameData JSON, not a single amount.
                    if (version >= 3) {
                        Map payInfo = new HashMap();
                        payInfo.put("game_money", gameData);
                        payInfo.put("event_key", "payinfo");
                        ActivityUserInfoApi.postUserInfoV2(this.activityId, payInfo, new PayInfoHandler(this));
                    }
                }
                LogUtil.log("ActivityInternal", "show url:" + h5Url);
                // This path returns without clearing the showing flag.
                h5View.loadUrl(h5Url, null);
                return;
            }
        }
        // The network failure uses code -75124 and the localized NETWORK_ERROR text.
        String message = ResourceLoader.getInstance(this.activity).getString("NETWORK_ERROR");
        postFailed(this.callback, this.content.custom_event_id, -75124, message);
        SkynetActivityPlugin.setShowActivityStatus(false);
    }

    /**
     * Award bag answer: reported to the ActivityInternal's callback as its result or failure.
     */
    static class AwardBagCallback implements ActivityV3Callback {
        final ActivityInternal activityInternal;

        AwardBagCallback(ActivityInternal activityInternal) {
            this.activityInternal = activityInternal;
        }

        @Override
        public void onSuccess(String result) {
            // Success is always reported as code 0 with the plugin's raw result string.
            activityInternal.postResult(activityInternal.callback, 0, result);
        }

        @Override
        public void onFailed(int code, String message) {
            // Failures keep the plugin's code and message and add the activity's custom_event_id.
            activityInternal.postFailed(activityInternal.callback, activityInternal.content.custom_event_id, code, message);
        }
    }

    /**
     * Wish pool answer: reported to the ActivityInternal's callback as the award bag's answer is.
     */
    static class WishPoolCallback extends AwardBagCallback {

        WishPoolCallback(ActivityInternal activityInternal) {
            super(activityInternal);
        }
    }

    /**
     * Bridge for version 3 and above. Its closeView dismisses the hosting H5 view.
     */
    static class H5ViewJsV2 extends CommonJsV2 {
        final ActivityInternal activityInternal;
        final ActivityH5View h5View;

        H5ViewJsV2(ActivityInternal activityInternal, Activity activity, int activityId, ActivityContent activityContent, WebView webView, ActivityH5View activityH5View) {
            super(activity, activityId, activityContent, webView);
            this.activityInternal = activityInternal;
            this.h5View = activityH5View;
        }

        @Override
        protected final void closeView() {
            this.h5View.close();
        }
    }

    /**
     * Bridge for versions below 3; it matches H5ViewJsV2 apart from its CommonJs base and having
     * no game data.
     */
    static class H5ViewJs extends CommonJs {
        final ActivityInternal activityInternal;
        final ActivityH5View h5View;

        H5ViewJs(ActivityInternal activityInternal, Activity activity, int activityId, ActivityContent activityContent, WebView webView, ActivityH5View activityH5View) {
            super(activity, activityId, activityContent, webView);
            this.activityInternal = activityInternal;
            this.h5View = activityH5View;
        }

        @Override
        protected final void closeView() {
            this.h5View.close();
        }
    }
}
