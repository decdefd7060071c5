/*
 * Serves award bag activities: it shows their page through ActivityViewLoader and posts game data
 * reports to the activity server's report endpoint with the usual app and user ids.
 */
package com.dornero.android.activity.v3.impl;

import android.app.Activity;

import com.dornero.android.activity.v3.api.ActivityUserInfoApi;
import com.dornero.android.activity.v3.core.ActivityViewLoader;
import com.s1.lib.internal.HttpHelper;
import com.s1.lib.internal.RequestListener;
import com.s1.lib.plugin.interfaces.ActivityV3Interface.ActivityV3Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * The award bag: its page, and the game data reported for it.
 */
public class ActivityApiImpl {

    public void showActivityView(Activity activity, int activityId, ActivityV3Callback callback) {
        // Always passes an empty extra map, so the page gets extra_info as an encoded empty JSON
        // object.
        new ActivityViewLoader().show(activity, activityId, new HashMap<String, Object>(), callback);
    }

    public void reportUserGameData(String reportDataType, Map<String, String> dataMap, RequestListener listener) {
        Map<String, Object> params = ActivityUserInfoApi.params(dataMap);
        // report_type is put after the merge, so it overrides a report_type key in dataMap.
        params.put("report_type", reportDataType);
        HttpHelper.request("POST", ActivityUserInfoApi.SERVER + "activity/report", params, 0, null, listener);
    }
}
