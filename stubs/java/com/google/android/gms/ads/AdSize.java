// Stand-in for the Google Mobile Ads SDK class AdSize: not the real SDK (it isn't rebuilt here);
// a plain stand-in that lets the app's code run.
package com.google.android.gms.ads;

import android.content.Context;

/** An ad's size in dp. */
public class AdSize {

    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The given width with a fixed banner height of 50 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
