package com.weldelix.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity the legacy dialogs are shown on; MainActivity registers itself on creation.
 */
public class Dialogs {

    private static WeakReference<Activity> activityRef = new WeakReference<>(null);

    public Dialogs(Activity activity) {
        // The reference is weak, so a finished activity can still be collected. Each new instance
        // replaces the activity for every user of this class.
        activityRef = new WeakReference<>(activity);
    }
}
