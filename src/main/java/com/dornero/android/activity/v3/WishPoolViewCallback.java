/*
 * Forwards a wish pool page's answer to the V3 callback exactly as ActivityViewCallback does.
 */
package com.dornero.android.activity.v3;

import com.s1.lib.plugin.interfaces.ActivityV3Interface.ActivityV3Callback;

/**
 * Hands a wish pool page's answer on to the caller's V3 callback.
 */
final class WishPoolViewCallback extends ActivityViewCallback {

    WishPoolViewCallback(SkynetActivityPlugin plugin, ActivityV3Callback callback) {
        super(plugin, callback);
    }
}
