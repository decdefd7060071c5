/*
 * Plugin entry point for activities. It loads the activity string resources once, stores login ids
 * for tracking, and forwards interface calls to ActivityRegistry, ActivityUserInfoApi,
 * ActivityViewLoader or an ActivityApiImpl, wrapping the caller's handler or callback in a small
 * handler object. A static showing flag lets only one H5 activity view be requested at a time:
 * showActivityView sets it, and ActivityInternal.show clears it when it ends without loading a
 * page. Failures to find an activity are reported as code -5 with the localized
 * "activity_no_found" text.
 */
package com.dornero.android.activity.v3;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.s1.lib.internal.ResourceLoader;
import com.s1.lib.plugin.Plugin;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;
import com.s1.lib.plugin.interfaces.ActivityV3Interface;
import com.s1.lib.plugin.leisure.interfaces.OnLoginListener;
import com.s1.lib.plugin.leisure.interfaces.UserInterface;
import com.s1.lib.util.LogUtil;
import com.s1.lib.util.ValueStore;
import com.s1.support.json.JsonMapper;
import com.dornero.android.activity.v3.api.ActivityUserInfoApi;
import com.dornero.android.activity.v3.core.ActivityRegistry;
import com.dornero.android.activity.v3.core.ActivityViewLoader;
import com.dornero.android.activity.v3.impl.ActivityApiImpl;

import java.util.List;
import java.util.Map;

public class SkynetActivityPlugin extends Plugin implements ActivityV3Interface, OnLoginListener {
    private static final String TAG = "SkynetActivityPlugin";
    /**
     * Static, so one pending H5 view blocks requests made through any instance of this plugin.
     */
    static boolean activityShowing = false;
    /**
     * Created by the first onInitialize; getResValueByTag needs onInitialize to have run first.
     */
    private static ResourceLoader resources = null;

    public static String getResValueByTag(String tag) {
        return resources.getString(tag);
    }

    protected static void setShowActivityStatus(boolean status) {
        activityShowing = status;
    }

    @Override
    protected void onInitialize(Context context) {
        // Only the first initialization builds and loads the resource set; later calls reuse it.
        if (resources == null) {
            resources = new ResourceLoader(context);
            resources.addResources("skynet/activity/v3", "string", new String[]{"values.xml"});
            resources.load();
        }
        ResourceLoader.getInstance(context);
    }

    /**
     * Wraps the handler and result in a CallbackTask and passes it to the plugin's post.
     */
    void onCallback(PluginResultHandler cb, PluginResult result) {
        post(new CallbackTask(this, cb, result));
    }

    @Override
    public void getActivityExtraInfo(int activityId, Map<String, Object> extra, PluginResultHandler cb) {
        ActivityUserInfoApi.getActivityExtraInfo(activityId, extra, new ExtraInfoHandler(this, cb));
    }

    @Override
    public void getActivityList(Map<String, String> extras, PluginResultHandler cb) {
        // With no handler the request is logged and never sent.
        if (cb == null) {
            Log.e(TAG, "PluginResultHandler callback object is null");
        } else {
            ActivityRegistry.loadActivityList(extras, new ActivityListHandler(this, cb));
        }
    }

    @Override
    public void getUserInfo(int activityId, Map<String, Object> extra, PluginResultHandler cb) {
        ActivityUserInfoApi.getUserInfo(activityId, extra, new UserInfoHandler(this, cb));
    }

    @Override
    public void onUserLoggedIn(UserInterface userInterface) {
        // Both extend values are cast to String, so a value of another type throws here. PID is
        // stored as act_uid and GID as act_gid, the keys ActivityTracker reads.
        String gid = (String) userInterface.getExtendValue("GID");
        String pid = (String) userInterface.getExtendValue("PID");
        ValueStore.put("act_uid", pid);
        ValueStore.put("act_gid", gid);
    }

    @Override
    public void postUserInfo(int activityId, Map<String, Object> extra, PluginResultHandler cb) {
        ActivityUserInfoApi.postUserInfo(activityId, extra, new PostUserInfoHandler(this, cb));
    }

    @Override
    public void postUserInfoV2(int activityId, Map<String, Object> extra, PluginResultHandler cb) {
        ActivityUserInfoApi.postUserInfoV2(activityId, extra, new PostUserInfoV2Handler(this, cb));
    }

    @Override
    public void queryUserGameData(List<String> keywordsList, PluginResultHandler cb) {
        if (cb == null) {
            Log.e(TAG, "PluginResultHandler callback object is null");
        }
    }

    @Override
    public void reportUserGameData(String reportDataType, Map<String, String> dataMap, PluginResultHandler cb) {
        // Only the award-bag report type is forwarded; any other type is ignored without calling
        // the handler.
        if (cb == null) {
            Log.e(TAG, "PluginResultHandler callback object is null");
        } else if (reportDataType.equals("tencent_awards_bag")) {
            ActivityRegistry.getActivityApi(reportDataType).reportUserGameData(reportDataType, dataMap, new ReportDataHandler(this, cb));
        }
    }

    @Override
    public void showActivityView(Activity activity, int activityId, int wishTicketNum, ActivityV3Callback activityV3Callback) {
        // The show event is tracked before the view loader runs.
        ActivityTracker.getInstance().trackShowView(String.valueOf(activityId), ActivityRegistry.getActivityType(activityId));
        new ActivityViewLoader().show(activity, activityId, wishTicketNum, new WishPoolViewCallback(this, activityV3Callback));
    }

    @Override
    public void showActivityViewV2(Activity activity, int activityId, Map<String, Object> extra, ActivityH5Callback activityH5Callback) {
        // Fixed at version 2, below the threshold of 3 at which ActivityInternal.show switches to
        // the newer bridge and pay report.
        showActivityView(activity, activityId, extra, activityH5Callback, 2);
    }

    @Override
    public void showActivityView(Activity activity, int activityId, Map<String, Object> extra, ActivityH5Callback activityH5Callback, int version) {
        LogUtil.log(TAG, "activityId:" + activityId + ",extra:" + new JsonMapper().toJson(extra));
        // A second request while a view is pending is logged and dropped without calling its
        // callback.
        if (activityShowing) {
            Log.e(TAG, "showActivityViewV2 was called.");
            return;
        }
        // Set before the task is posted, so a call arriving before the task runs is already
        // refused.
        activityShowing = true;
        post(new ShowActivityTask(this, activity, activityId, activityH5Callback, extra, version));
    }

    @Override
    public void showActivityView(Activity activity, int activityId, ActivityV3Callback activityV3Callback) {
        // Tracked before any check, so requests that fail below are still recorded as shown.
        ActivityTracker.getInstance().trackShowView(String.valueOf(activityId), ActivityRegistry.getActivityType(activityId));
        if (activityV3Callback == null) {
            Log.e(TAG, "showActivityView ActivityV3Callback object is null");
        } else if (ActivityRegistry.hasActivity(activityId)) {
            String activityType = ActivityRegistry.getActivityType(activityId);
            if (TextUtils.isEmpty(activityType)) {
                Log.e(TAG, "showActivityView activityType is null");
                activityV3Callback.onFailed(-5, getResValueByTag("activity_no_found"));
                return;
            }
            ActivityApiImpl api = ActivityRegistry.getActivityApi(activityType);
            if (api == null) {
                Log.e(TAG, "showActivityView api is null");
                activityV3Callback.onFailed(-5, getResValueByTag("activity_no_found"));
                return;
            }
            // The caller's callback is wrapped before being handed to the type's API
            // implementation.
            api.showActivityView(activity, activityId, new ActivityViewCallback(this, activityV3Callback));
        } else {
            Log.e(TAG, "showActivityView activity on found");
            activityV3Callback.onFailed(-5, getResValueByTag("activity_no_found"));
        }
    }
}
