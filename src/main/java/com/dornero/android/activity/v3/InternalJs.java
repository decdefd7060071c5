package com.dornero.android.activity.v3;

import android.app.Activity;
import android.webkit.WebView;

import com.dornero.android.activity.v3.bean.ActivityContent;
import com.dornero.android.activity.v3.jsv2.CommonJs;
import com.dornero.android.activity.v3.view.ActivityH5View;

/**
 * Script bridge used for versions below 3. Like the version-3 bridge, a close request closes the
 * H5 view passed in.
 */
class InternalJs extends CommonJs {
    final ActivityInternal activityInternal;
    final ActivityH5View h5View;

    InternalJs(ActivityInternal activityInternal, Activity activity, int activityId, ActivityContent activityContent, WebView webView, ActivityH5View activityH5View) {
        super(activity, activityId, activityContent, webView);
        this.activityInternal = activityInternal;
        this.h5View = activityH5View;
    }

    @Override
    protected final void closeView() {
        this.h5View.close();
    }
}
