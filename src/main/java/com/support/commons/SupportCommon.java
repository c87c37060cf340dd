/*
 * Holds one activity and reads its resources' display metrics again on each call rather than
 * caching them.
 */
package com.support.commons;

import android.app.Activity;
import android.util.DisplayMetrics;

public class SupportCommon {
    private final Activity activity;

    public SupportCommon(Activity activity) {
        this.activity = activity;
    }

    /** The screen size as {width, height} in pixels. */
    public int[] getScreenSizeInPixels() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
