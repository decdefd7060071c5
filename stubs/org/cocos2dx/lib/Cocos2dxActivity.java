// Stand-in for the Cocos2d-x engine's host activity: no GL surface or native engine here; it
// creates the Cocos2dxGLSurfaceView stand-in that queues events for the Lua side.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Cocos2dxGLSurfaceView(this);
	}
}
