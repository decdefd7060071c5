/*
 * Static wrapper around the XG push library for one host Activity. initialize must run first,
 * since it stores the Activity that every other method passes to XGPushManager. It also enables
 * the library's extended mode with debug statistics off. onResume checks whether the Activity was
 * opened from a notification and, if so, records its custom content.
 */
package com.ixsanor.apps.zoo.xg;

import android.app.Activity;

import com.ixsanor.apps.zoo.GlobalVar;
import com.ixsanor.apps.zoo.mta.MTAProxy;
import com.ixsanor.apps.zoo.util.Logger;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPro;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class XGProxy 
{
	private static Activity activity = null;
	
	private static boolean isDebugMode = false;
	
	public static void initialize(Activity acti)
	{
		activity = acti;
		
		try 
		{	
			XGPro.enableXGPro(activity.getApplicationContext(), true);
						
			StatConfig.setDebugEnable(isDebugMode);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Registers this device under the given uid; the outcome and token are only logged.
	 */
	public static void registerPush(final String uid)
	{
		Logger.d("registerPush uid : " + uid);
		
		XGPushManager.registerPush(activity, uid, new XGIOperateCallback(){
			@Override
			public void onSuccess(Object data, int flag) {
				Logger.d("register push sucess. token: " + data);
			}
			
			@Override
			public void onFail(Object data, int errCode, String msg) {
				Logger.e("register push fail. token:" + data
						+ ", errCode:" + errCode + ",msg:" + msg);
			}
		});
	}
	
	public static void setTag(String tag)
	{
		XGPushManager.setTag(activity, tag);		
	}
	
	public static void deleteTag(String tag)
	{
		XGPushManager.deleteTag(activity, tag);
	}
	
	public static void onResume()
	{
		// Returns null when the Activity was not started by a notification click.
		XGPushClickedResult click = XGPushManager.onActivityStarted(activity);
		if(click != null)
		{
			String content = click.getCustomContent();
			if(content != null && content.length() != 0)
			{
				try {
					JSONObject jsonObj = new JSONObject(content);
					// A missing "type" key makes getString throw, so the content is neither stored
					// nor tracked. For example, {"type":"gift"} stores the raw JSON and tracks
					// "huiliu_gift".
					String huiliuType = jsonObj.getString("type");
					
					GlobalVar.huiliuContent = content;
					
					MTAProxy.trackCustomEvent("huiliu_" + huiliuType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
