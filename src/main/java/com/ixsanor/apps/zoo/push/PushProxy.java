/*
 * Lets game code save push settings in the shared preferences file, using the activity stored by
 * initialize. Each setter commits at once, so the push receiver and service read the new value on
 * their next run. The two time setters take seconds and store milliseconds.
 */
package com.ixsanor.apps.zoo.push;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ixsanor.apps.zoo.config.SPKey;
import com.ixsanor.apps.zoo.util.ActivityUtil;
import com.ixsanor.apps.zoo.util.Logger;

public class PushProxy {
    
    private static Activity activity = null;

    public static void initialize(Activity _activity) {
        activity = _activity;
    }
    
    public static void setPushEnabled(boolean enabled) {
        Logger.d("pushEnabled changed ! enabled is " + enabled);
        SharedPreferences sp = ActivityUtil.getSharedPreferences(activity);
        sp.edit().putBoolean(SPKey.PUSH_ENABLED, enabled).commit();
    }
    
    public static void setFullEnergyTime(int fullEnergyTime) {
        // The long literal 1000l makes the multiplication long, so large second counts don't
        // overflow int. For example, 90 seconds is stored as 90000.
        long fullEnergyTimeMillis = fullEnergyTime * 1000l;
        Logger.d("fullEnergyTimeMillis is " + fullEnergyTimeMillis);
        SharedPreferences sp = ActivityUtil.getSharedPreferences(activity);
        sp.edit().putLong(SPKey.FULL_ENERGY_TIME_MILLIS, fullEnergyTimeMillis).commit();
    }
    
    /**
     * activityName itself is the preferences key, so each named activity keeps its own expiry in
     * milliseconds, computed as in setFullEnergyTime.
     */
    public static void setActivityExpiresTime(String activityName, int activityExpiresTime) {
        long activityExpiresTimeMillis = activityExpiresTime * 1000l;
        Logger.d("activityName is " + activityName + " activityExpiresTime is " + activityExpiresTimeMillis);
        SharedPreferences sp = ActivityUtil.getSharedPreferences(activity);
        sp.edit().putLong(activityName, activityExpiresTimeMillis).commit();
    }
}
