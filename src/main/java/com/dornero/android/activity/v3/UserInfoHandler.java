/*
 * Turns a server answer into a PluginResult: status OK with the raw response, or ERROR with the
 * raw error. It hands the result to plugin.onCallback, which decides how and where the caller's
 * handler runs.
 */
package com.dornero.android.activity.v3;

import com.s1.lib.internal.RequestListener;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

/**
 * Hands the activity server's answer to the caller's handler as a PluginResult, posted through
 * the plug-in. The other server handlers of the plug-in answer the same way.
 */
class UserInfoHandler implements RequestListener {
    final SkynetActivityPlugin plugin;
    final PluginResultHandler handler;

    UserInfoHandler(SkynetActivityPlugin plugin, PluginResultHandler handler) {
        this.plugin = plugin;
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object response) {
        // The response object is passed as is, with no parsing.
        plugin.onCallback(handler, new PluginResult(PluginResult.Status.OK, response));
    }

    @Override
    public void onFailure(Object error) {
        plugin.onCallback(handler, new PluginResult(PluginResult.Status.ERROR, error));
    }
}
