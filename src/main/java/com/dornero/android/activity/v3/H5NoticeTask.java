/*
 * Carries one page notice to the H5 callback when run. The thread that runs it, usually the UI
 * thread through ActivityInternal's post, is where onNotice is called.
 */
package com.dornero.android.activity.v3;

import com.s1.lib.plugin.interfaces.ActivityV3Interface.ActivityH5Callback;

/**
 * Hands the page's notice to the caller's callback; a null callback is skipped.
 */
final class H5NoticeTask implements Runnable {
    final ActivityInternal activityInternal;
    final ActivityH5Callback callback;
    final String notice;

    H5NoticeTask(ActivityInternal activityInternal, ActivityH5Callback callback, String notice) {
        this.activityInternal = activityInternal;
        this.callback = callback;
        this.notice = notice;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onNotice(notice);
        }
    }
}
