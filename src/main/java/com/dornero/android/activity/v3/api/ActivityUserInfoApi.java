/*
 * Builds and sends the activity server's requests through HttpHelper. Each request merges the
 * caller's map with the app id and the user ids saved under "act_gid" and "act_uid", then adds the
 * activity id. The public methods differ only in HTTP method and path. Answers go to the
 * RequestListener given.
 */
package com.dornero.android.activity.v3.api;

import com.s1.lib.internal.HttpHelper;
import com.s1.lib.internal.RequestListener;
import com.s1.lib.internal.SdkInfo;
import com.s1.lib.util.ValueStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests to the SDK's activity server. Each carries the caller's map, the app id and the user
 * ids that onUserLoggedIn stored.
 */
public final class ActivityUserInfoApi {
    /**
     * All activity endpoints, including the list and report paths used elsewhere, are built by
     * appending a relative path to this base.
     */
    public static final String SERVER = "https://activity.skynet.example/";

    public static void getUserInfo(int activityId, Map<String, Object> extra, RequestListener listener) {
        request("GET", "activity/user_info", activityId, extra, listener);
    }

    public static void getActivityExtraInfo(int activityId, Map<String, Object> extra, RequestListener listener) {
        request("GET", "activity/extra_info", activityId, extra, listener);
    }

    public static void postUserInfo(int activityId, Map<String, Object> extra, RequestListener listener) {
        request("POST", "activity/user_info", activityId, extra, listener);
    }

    public static void postUserInfoV2(int activityId, Map<String, Object> extra, RequestListener listener) {
        request("POST", "activity/user_info_v2", activityId, extra, listener);
    }

    /**
     * Copies the caller's map, then writes app_id, gid and uid over any keys of the same name; a
     * null map yields just those three. For example {"score":"120"} gives score, app_id, gid and
     * uid.
     */
    public static Map<String, Object> params(Map<String, ?> extra) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("app_id", SdkInfo.getInstance().getAppId());
        params.put("gid", ValueStore.get("act_gid"));
        params.put("uid", ValueStore.get("act_uid"));
        return params;
    }

    /**
     * activity_id is put after the merge, so it overrides any activity_id in extra;
     * postUserInfo(1, {"score":"120"}) sends POST ".../activity/user_info" with score, app_id,
     * gid, uid and activity_id=1.
     */
    private static void request(String method, String path, int activityId, Map<String, Object> extra, RequestListener listener) {
        Map<String, Object> params = params(extra);
        params.put("activity_id", activityId);
        HttpHelper.request(method, SERVER + path, params, 0, null, listener);
    }
}
