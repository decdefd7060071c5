// Stand-in for the SDK core's plug-in manager: "activity_h5" is the activity plug-in, created and
// initialised once on the current activity's application; "weixin" and "user_tencent" are the
// local login plug-ins.
package com.s1.lib.plugin;

import android.content.Context;

import com.dornero.android.activity.v3.SkynetActivityPlugin;
import com.s1.lib.internal.SdkManager;
import com.s1.lib.plugin.leisure.ClientLoginPlugin;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
	private static final PluginManager instance = new PluginManager();
	private final Map<String, Object> plugins = new HashMap<String, Object>();

	public static PluginManager getInstance(Context context) {
		return instance;
	}

	public synchronized Object getPlugin(String name) {
		Object plugin = plugins.get(name);
		if (plugin == null) {
			if ("activity_h5".equals(name)) {
				SkynetActivityPlugin activityPlugin = new SkynetActivityPlugin();
				((Plugin) activityPlugin).onInitialize(SdkManager.getInstance().getActivity().getApplicationContext());
				plugin = activityPlugin;
			} else if ("weixin".equals(name)) {
				plugin = new ClientLoginPlugin("com.tencent.mm");
			} else if ("user_tencent".equals(name)) {
				plugin = new ClientLoginPlugin("com.tencent.mobileqq");
			}
			plugins.put(name, plugin);
		}
		return plugin;
	}
}
