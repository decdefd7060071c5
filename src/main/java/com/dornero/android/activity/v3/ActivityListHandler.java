/*
 * Answers the activity list request exactly as UserInfoHandler does, adding nothing.
 */
package com.dornero.android.activity.v3;

import com.s1.lib.plugin.PluginResultHandler;

final class ActivityListHandler extends UserInfoHandler {

    ActivityListHandler(SkynetActivityPlugin plugin, PluginResultHandler handler) {
        super(plugin, handler);
    }
}
