/*
 * Listener for the payinfo post that only logs the server's answer. No caller callback is notified
 * on either success or failure.
 */
package com.dornero.android.activity.v3;

import com.s1.lib.internal.RequestListener;
import com.s1.lib.util.LogUtil;

/**
 * Logs the server's answer to the payinfo post.
 */
final class PayInfoHandler implements RequestListener {
    final ActivityInternal activityInternal;

    PayInfoHandler(ActivityInternal activityInternal) {
        this.activityInternal = activityInternal;
    }

    @Override
    public final void onSuccess(Object response) {
        LogUtil.log("ActivityInternal", "payinfo posted:" + response);
    }

    @Override
    public final void onFailure(Object error) {
        LogUtil.log("ActivityInternal", "payinfo failed:" + error);
    }
}
