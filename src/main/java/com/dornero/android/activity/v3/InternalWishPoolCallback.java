package com.dornero.android.activity.v3;

/**
 * Wish pool answer: reported to the ActivityInternal's callback as the award bag's answer is.
 */
class InternalWishPoolCallback extends InternalAwardBagCallback {

    InternalWishPoolCallback(ActivityInternal activityInternal) {
        super(activityInternal);
    }
}
