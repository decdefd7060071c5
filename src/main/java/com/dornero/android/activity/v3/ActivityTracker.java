/*
 * Builds pipe-delimited analytics records for activity entrances, views and joins. Each record is
 * sent through DsStateV2API.MutableFlow under the key "KEY". One lazily created shared instance
 * takes the app and channel ids from SdkInfo when it is created, and the gid and uid from
 * ValueStore, which the login handler fills. Every record ends with the current time in whole
 * seconds.
 */
package com.dornero.android.activity.v3;

import android.text.TextUtils;

import com.dsstate.v2.DsStateV2API;
import com.s1.lib.internal.SdkInfo;
import com.s1.lib.util.LogUtil;
import com.s1.lib.util.ValueStore;

import java.util.LinkedHashMap;

public final class ActivityTracker {
    /**
     * Guards first creation of the shared instance in getInstance.
     */
    private static byte[] lock = new byte[0];
    private static ActivityTracker instance = null;
    private String gid = ValueStore.get("act_gid");
    private String uid = ValueStore.get("act_uid");
    private String appId = SdkInfo.getInstance().getAppId();
    private String channelId = SdkInfo.getInstance().getChannelId();

    private static void sendFlow(String record) {
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("KEY", record);
        LogUtil.log("Activity_h5_DstrackV2Proxy", record);
        DsStateV2API.MutableFlow(map);
    }

    /**
     * Re-reads both ids when either one is empty, so ids stored at login after this tracker was
     * created are picked up. Once both are non-empty, they are never re-read.
     */
    private void refreshIds() {
        if (TextUtils.isEmpty(this.gid) || TextUtils.isEmpty(this.uid)) {
            this.gid = ValueStore.get("act_gid");
            this.uid = ValueStore.get("act_uid");
        }
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    private void trackJoinEvent(String joinResult, String activityId, String activityType, String eventKey, String eventValue) {
        refreshIds();
        sendFlow("MutableFlow|BaibaoBox|joinEvent|" + activityId + "|" + activityType + "|" + this.gid + "|" + this.appId + "|" + this.uid + "|" + this.channelId + "|" + joinResult + "|" + eventKey + "|" + eventValue + "|" + (System.currentTimeMillis() / 1000));
    }

    public final void trackJoinEventFull(String joinResult, String activityId, String activityType, String eventKey, String eventValue, int count, String itemKey, String itemValue) {
        refreshIds();
        // Same layout as a join record, with count, item key and item value added after
        // eventValue.
        sendFlow("MutableFlow|BaibaoBox|joinEvent|" + activityId + "|" + activityType + "|" + this.gid + "|" + this.appId + "|" + this.uid + "|" + this.channelId + "|" + joinResult + "|" + eventKey + "|" + eventValue + "|" + count + "|" + itemKey + "|" + itemValue + "|" + (System.currentTimeMillis() / 1000));
    }

    public final void trackShowEntrance(long entranceId, String activityIds, String activityTypes) {
        refreshIds();
        // Entrance records carry no uid field.
        sendFlow("MutableFlow|BaibaoBox|showActivityEntrance|" + entranceId + "|" + activityIds + "|" + activityTypes + "|" + this.gid + "|" + this.appId + "|" + this.channelId + "|" + (System.currentTimeMillis() / 1000));
    }

    public final void trackShowView(String activityId, String activityType) {
        refreshIds();
        // For example, trackShowView("12","quiz") sends
        // "MutableFlow|BaibaoBox|showActivityView|12|quiz|<gid>|<appId>|<uid>|<channelId>|<seconds>".
        sendFlow("MutableFlow|BaibaoBox|showActivityView|" + activityId + "|" + activityType + "|" + this.gid + "|" + this.appId + "|" + this.uid + "|" + this.channelId + "|" + (System.currentTimeMillis() / 1000));
    }
}
