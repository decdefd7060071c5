/*
 * Starts Skynet with its settings and callbacks, then hands the same Activity to GlobalFunctions
 * and to each service proxy in turn.
 */
package com.ixsanor.apps.zoo;

import android.app.Activity;

import com.ixsanor.apps.zoo.mid.MidProxy;
import com.ixsanor.apps.zoo.mta.MTAProxy;
import com.ixsanor.apps.zoo.pay.PayProxy;
import com.ixsanor.apps.zoo.push.PushProxy;
import com.ixsanor.apps.zoo.social.TencentProxy;
import com.ixsanor.apps.zoo.util.Logger;
import com.ixsanor.apps.zoo.wxapi.WeixinProxy;
import com.ixsanor.apps.zoo.xg.XGProxy;
import com.dornero.android.Skynet;
import com.dornero.android.SkynetSettings;
import com.dornero.android.SkynetUser;

public class Initialize {

	public static void initialize(Activity activity){
		Skynet.initialize(activity, new SkynetSettings("YOUR_APP_KEY", "YOUR_APP_SECRET"),
		        new Skynet.SkynetInterface() {

		            @Override
		            public void onUserLoggedIn(SkynetUser user) {
		                Logger.d("onUserLoggedIn(SkynetUser), nickname = " + user.username);
		            }

		            @Override
		            public void onSdkInitializeCompleted() {
		            	// If Lua is not ready yet, setGameStatus sends the status itself once it
		            	// sets luaInitialized, so whichever of the two finishes last triggers
		            	// setSDKStatus.
		            	if(GlobalVar.luaInitialized){
		            		GlobalFunctions.setSDKStatus();
		            	}
		            }

		        }, true);
		// Every GlobalFunctions method that touches the Activity, including setSDKStatus called
		// from the callback above, depends on this assignment.
		GlobalFunctions.initialize(activity);
		MTAProxy.initialize(activity);
		MidProxy.initialize(activity);
		XGProxy.initialize(activity);
		PayProxy.initialize(activity);
		TencentProxy.initialize(activity);		
		WeixinProxy.initialize(activity);	
		PushProxy.initialize(activity);
	}
}
