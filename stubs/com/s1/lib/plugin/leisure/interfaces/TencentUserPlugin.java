// Stand-in for the SDK core's QQ login plug-in interface.
package com.s1.lib.plugin.leisure.interfaces;

import android.app.Activity;

import com.s1.lib.plugin.PluginCallback;

public interface TencentUserPlugin {
	void getSnsToken(Activity activity, String scope, PluginCallback callback);
}
