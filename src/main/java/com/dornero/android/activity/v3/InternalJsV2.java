package com.dornero.android.activity.v3;

import android.app.Activity;
import android.webkit.WebView;

import com.dornero.android.activity.v3.bean.ActivityContent;
import com.dornero.android.activity.v3.jsv2.CommonJsV2;
import com.dornero.android.activity.v3.view.ActivityH5View;

/**
 * Script bridge used when the requested version is 3 or higher. A close request from the page
 * closes the H5 view passed in.
 */
class InternalJsV2 extends CommonJsV2 {
    final ActivityInternal activityInternal;
    final ActivityH5View h5View;

    InternalJsV2(ActivityInternal activityInternal, Activity activity, int activityId, ActivityContent activityContent, WebView webView, ActivityH5View activityH5View) {
        super(activity, activityId, activityContent, webView);
        this.activityInternal = activityInternal;
        this.h5View = activityH5View;
    }

    @Override
    protected final void closeView() {
        this.h5View.close();
    }
}
