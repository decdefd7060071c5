/*
 * Holds one activity's content after ActivityViewLoader maps its JSON into these public fields.
 */
package com.dornero.android.activity.v3.bean;

/**
 * One activity's content as the activity list gives it.
 */
public class ActivityContent {
    public String type;
    public String h5_url;
    public String custom_event_id;
    public double ui_height_pro;
    public double ui_height_width_pro;
}
