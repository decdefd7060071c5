/*
 * Caches the activity list the server returns, keyed by activity id, for later lookups by type and
 * content. loadActivityList replaces the cache and only then reports success. getActivityApi picks
 * the handler object for an activity type.
 */
package com.dornero.android.activity.v3.core;

import com.dornero.android.activity.v3.api.ActivityUserInfoApi;
import com.dornero.android.activity.v3.impl.ActivityApiImpl;
import com.s1.lib.internal.HttpHelper;
import com.s1.lib.internal.RequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps what the activity list loaded: id -> type and content JSON.
 */
public final class ActivityRegistry {
    /**
     * Static and shared by every caller; concurrent maps because the request callback can write
     * while other threads read.
     */
    private static final Map<Integer, String> types = new ConcurrentHashMap<Integer, String>();
    private static final Map<Integer, String> contents = new ConcurrentHashMap<Integer, String>();

    public static void loadActivityList(Map<String, String> extras, final RequestListener listener) {
        HttpHelper.request("GET", ActivityUserInfoApi.SERVER + "activity/list", ActivityUserInfoApi.params(extras), 0, null, new RequestListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // Expects {"activities":[{"id":..,"type":..,"content":{..}}, ..]}; a parse
                    // failure here leaves the old entries untouched.
                    JSONArray list = new JSONObject(String.valueOf(response)).getJSONArray("activities");
                    // Cleared before refilling, so ids missing from the new list disappear. If an
                    // item fails mid-loop, the maps keep only the items before it.
                    types.clear();
                    contents.clear();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        // A repeated id keeps the last item's type and content.
                        types.put(item.getInt("id"), item.getString("type"));
                        contents.put(item.getInt("id"), item.getJSONObject("content").toString());
                    }
                } catch (Exception e) {
                    listener.onFailure(String.valueOf(e));
                    // Failure is reported and onSuccess is skipped, so the listener gets exactly
                    // one answer.
                    return;
                }
                // Reached only after every item is stored, so the listener can read the cache at
                // once.
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(Object error) {
                listener.onFailure(error);
            }
        });
    }

    public static boolean hasActivity(int activityId) {
        return types.containsKey(activityId);
    }

    public static String getActivityType(int activityId) {
        return types.get(activityId);
    }

    public static String getActivityContent(int activityId) {
        return contents.get(activityId);
    }

    /**
     * Award bag types are served by ActivityApiImpl; other types have no api.
     */
    public static ActivityApiImpl getActivityApi(String activityType) {
        // Returns a new instance on every call; any other or null type gives null, which callers
        // must check.
        if ("tencent_awards_bag".equals(activityType) || "sim_type_bag".equals(activityType)) {
            return new ActivityApiImpl();
        }
        return null;
    }
}
