/*
 * Bridges the page's script calls to the ActivityInternal's H5 callback. Each call is handed to
 * the matching post method, which delivers it through a task instead of calling the callback
 * directly on the script's thread.
 */
package com.dornero.android.activity.v3;

import com.dornero.android.activity.v3.jsv2.CommonJs;
import com.dornero.android.activity.v3.view.ActivityH5View;

/**
 * Posts the page's calls to the ActivityInternal's callback on the UI thread.
 */
final class InternalJsListener implements CommonJs.JsListener {
    final ActivityInternal activityInternal;
    final ActivityH5View h5View;

    InternalJsListener(ActivityInternal activityInternal, ActivityH5View h5View) {
        this.activityInternal = activityInternal;
        this.h5View = h5View;
    }

    @Override
    public final void onEvent(String event) {
        // activityInternal.callback is read at each call, not captured, so a callback set after
        // this listener was made is still used.
        activityInternal.postEvent(activityInternal.callback, event);
    }

    @Override
    public final void onNotice(String notice) {
        activityInternal.postNotice(activityInternal.callback, notice);
    }

    @Override
    public final void onResult(int code, String result) {
        activityInternal.postResult(activityInternal.callback, code, result);
    }

    @Override
    public final void onFailed(int code, String message) {
        // The failure is tagged with content.custom_event_id, so content must be set before the
        // page can fail.
        activityInternal.postFailed(activityInternal.callback, activityInternal.content.custom_event_id, code, message);
    }
}
