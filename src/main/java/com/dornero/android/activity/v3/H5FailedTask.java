/*
 * Carries one page failure to the H5 callback when run. The eventId passed in by
 * InternalJsListener comes from the activity content's custom_event_id, so the caller can tell
 * which activity failed.
 */
package com.dornero.android.activity.v3;

import com.s1.lib.plugin.interfaces.ActivityV3Interface.ActivityH5Callback;

/**
 * Hands a failure to the caller's callback; a null callback is skipped.
 */
final class H5FailedTask implements Runnable {
    final ActivityInternal activityInternal;
    final ActivityH5Callback callback;
    final String eventId;
    final int code;
    final String message;

    H5FailedTask(ActivityInternal activityInternal, ActivityH5Callback callback, String eventId, int code, String message) {
        this.activityInternal = activityInternal;
        this.callback = callback;
        this.eventId = eventId;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onFailed(eventId, code, message);
        }
    }
}
