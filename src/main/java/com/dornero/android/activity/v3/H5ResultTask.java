/*
 * Carries one page result to the H5 callback when run, on whatever thread runs it.
 */
package com.dornero.android.activity.v3;

import com.s1.lib.plugin.interfaces.ActivityV3Interface.ActivityH5Callback;

/**
 * Hands the page's result to the caller's callback; a null callback is skipped.
 */
final class H5ResultTask implements Runnable {
    final ActivityInternal activityInternal;
    final ActivityH5Callback callback;
    final String result;
    final int code;

    /**
     * The constructor takes (result, code) but onResult gets (code, result); keep this order in
     * mind when building the task.
     */
    H5ResultTask(ActivityInternal activityInternal, ActivityH5Callback callback, String result, int code) {
        this.activityInternal = activityInternal;
        this.callback = callback;
        this.result = result;
        this.code = code;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onResult(code, result);
        }
    }
}
