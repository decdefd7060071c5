// Stand-in for the SDK core's Weixin login plug-in interface.
package com.s1.lib.plugin.leisure.interfaces;

import com.s1.lib.plugin.PluginCallback;

public interface WeixinPlugin {
	boolean isWXAppInstalled();

	void getWeixinLoginAccessToken(PluginCallback callback);
}
