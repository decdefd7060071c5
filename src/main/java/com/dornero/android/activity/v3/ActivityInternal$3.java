package com.dornero.android.activity.v3;

/**
 * Wish pool answer: reported to the ActivityInternal's callback as the award bag's answer is.
 */
class ActivityInternal$3 extends ActivityInternal$4 {

    ActivityInternal$3(ActivityInternal activityInternal) {
        super(activityInternal);
    }
}
