/*
 * Forwards a page's success or failure unchanged to the wrapped V3 callback. Neither method checks
 * for null, so the callback given must be non-null.
 */
package com.dornero.android.activity.v3;

import com.s1.lib.plugin.interfaces.ActivityV3Interface.ActivityV3Callback;

/**
 * Hands an award bag page's answer on to the caller's V3 callback.
 */
class ActivityViewCallback implements ActivityV3Callback {
    /**
     * Kept for subclasses and callers; the forwarding itself does not use it.
     */
    final SkynetActivityPlugin plugin;
    final ActivityV3Callback callback;

    ActivityViewCallback(SkynetActivityPlugin plugin, ActivityV3Callback callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        callback.onSuccess(result);
    }

    @Override
    public void onFailed(int code, String message) {
        callback.onFailed(code, message);
    }
}
