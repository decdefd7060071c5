/*
 * Delivers one PluginResult to its handler when run, so whichever thread runs the task is the
 * thread the handler is called on.
 */
package com.dornero.android.activity.v3;

import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultHandler;

/**
 * Hands a result to the caller's handler; a null handler is skipped.
 */
final class CallbackTask implements Runnable {
    final SkynetActivityPlugin plugin;
    final PluginResultHandler handler;
    final PluginResult result;

    CallbackTask(SkynetActivityPlugin plugin, PluginResultHandler handler, PluginResult result) {
        this.plugin = plugin;
        this.handler = handler;
        this.result = result;
    }

    @Override
    public final void run() {
        // A null handler drops the result silently.
        if (handler != null) {
            handler.onHandlePluginResult(result);
        }
    }
}
