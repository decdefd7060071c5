package com.dornero.android.activity.v3;

import com.s1.lib.plugin.interfaces.ActivityV3Interface.ActivityV3Callback;

/**
 * Award bag answer: reported to the ActivityInternal's callback as its result or failure.
 */
class InternalAwardBagCallback implements ActivityV3Callback {
    final ActivityInternal activityInternal;

    InternalAwardBagCallback(ActivityInternal activityInternal) {
        this.activityInternal = activityInternal;
    }

    @Override
    public void onSuccess(String result) {
        activityInternal.postResult(activityInternal.callback, 0, result);
    }

    @Override
    public void onFailed(int code, String message) {
        activityInternal.postFailed(activityInternal.callback, activityInternal.content.custom_event_id, code, message);
    }
}
