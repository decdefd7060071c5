/*
 * Task the plug-in runs to show one activity page. It builds a fresh ActivityInternal for the
 * Activity and id, attaches the H5 callback, then shows the page with the extra map and bridge
 * version.
 */
package com.dornero.android.activity.v3;

import android.app.Activity;

import com.s1.lib.plugin.interfaces.ActivityV3Interface.ActivityH5Callback;

import java.util.Map;

/**
 * Shows one activity on the UI thread through ActivityInternal.
 */
final class ShowActivityTask implements Runnable {
    final SkynetActivityPlugin plugin;
    final Activity activity;
    final int activityId;
    final ActivityH5Callback callback;
    final Map<String, Object> extra;
    final int version;

    ShowActivityTask(SkynetActivityPlugin plugin, Activity activity, int activityId, ActivityH5Callback callback, Map<String, Object> extra, int version) {
        this.plugin = plugin;
        this.activity = activity;
        this.activityId = activityId;
        this.callback = callback;
        this.extra = extra;
        this.version = version;
    }

    @Override
    public final void run() {
        // A new ActivityInternal for every show, so nothing carries over from an earlier page of
        // the same id.
        ActivityInternal activityInternal = new ActivityInternal(activity, activityId, 0);
        // Set before show so calls from the page can already reach the callback.
        activityInternal.setCallback(callback);
        activityInternal.show(extra, version);
    }
}
