// Stand-in for the SDK core's plug-in base: the host initialises a plug-in once; post runs a task
// on the main thread.
package com.s1.lib.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class Plugin {
	private final Handler handler = new Handler(Looper.getMainLooper());

	protected void onInitialize(Context context) {
	}

	protected void post(Runnable task) {
		handler.post(task);
	}
}
