// Stand-in for the engine's network-state helper: it only keeps the context it is given.
package org.cocos2dx.utils;

import android.content.Context;

public class PSNetwork {
	static Context context;

	public static void init(Context context) {
		PSNetwork.context = context;
	}
}
