/*
 * Answers the version 2 user info post exactly as UserInfoHandler does, adding nothing.
 */
package com.dornero.android.activity.v3;

import com.s1.lib.plugin.PluginResultHandler;

final class PostUserInfoV2Handler extends UserInfoHandler {

    PostUserInfoV2Handler(SkynetActivityPlugin plugin, PluginResultHandler handler) {
        super(plugin, handler);
    }
}
