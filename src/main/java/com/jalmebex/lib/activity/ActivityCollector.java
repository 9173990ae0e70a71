package com.jalmebex.lib.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open now, in the order they were created.
 */
public class ActivityCollector {
    public static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeAtivity(Activity activity) {
        activities.remove(activity);
    }
}
