/*
 * Carries one page event to the H5 callback when run. The thread that runs it, usually the UI
 * thread through ActivityInternal's post, is where onEvent is called.
 */
package com.dornero.android.activity.v3;

import com.s1.lib.plugin.interfaces.ActivityV3Interface.ActivityH5Callback;

/**
 * Hands the page's event to the caller's callback; a null callback is skipped.
 */
final class H5EventTask implements Runnable {
    final ActivityInternal activityInternal;
    final ActivityH5Callback callback;
    final String event;

    H5EventTask(ActivityInternal activityInternal, ActivityH5Callback callback, String event) {
        this.activityInternal = activityInternal;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
