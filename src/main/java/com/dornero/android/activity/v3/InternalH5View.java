/*
 * ActivityInternal's page view. Closing it also resets the plug-in's static flag that a page is
 * showing, so a new one can be shown.
 */
package com.dornero.android.activity.v3;

import android.app.Activity;

import com.dornero.android.activity.v3.view.ActivityH5View;

/**
 * The page of ActivityInternal.show: closing it also clears the showing flag.
 */
final class InternalH5View extends ActivityH5View {
    final ActivityInternal activityInternal;

    InternalH5View(ActivityInternal activityInternal, Activity activity) {
        super(activity);
        this.activityInternal = activityInternal;
    }

    @Override
    public final void close() {
        // The view closes first and the flag is cleared after it; if super.close throws, the flag
        // stays set.
        super.close();
        SkynetActivityPlugin.setShowActivityStatus(false);
    }
}
