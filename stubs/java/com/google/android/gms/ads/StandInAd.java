// Stand-in for the Google Mobile Ads SDK: not the real SDK (it isn't rebuilt here); what the stand-in's ads share.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * A blank or empty ad unit id fails to load ("No fill"); any other id loads. A full-screen ad's show() puts up a
 * full-screen dialog with the word "Ad" and a Close button, or fails once the ad has outlived its lifetime.
 */
public abstract class StandInAd {

    private final long loadedAt = SystemClock.elapsedRealtime();
    private final long lifetimeMillis;
    private FullScreenContentCallback fullScreenContentCallback;

    protected StandInAd(long lifetimeMillis) {
        this.lifetimeMillis = lifetimeMillis;
    }

    /** The result arrives after the call returns, on the main thread. */
    protected static void load(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        final boolean fill = adUnitId != null && !adUnitId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                onLoaded.run();
            } else {
                onFailed.accept(new LoadAdError(3, "No fill"));
            }
        });
    }

    /** The plain box marked "Ad" that stands for an ad's content. */
    static TextView box(Context context) {
        TextView box = new TextView(context);
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.DKGRAY);
        box.setBackgroundColor(0xFFFFF59D);
        return box;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void show(Activity activity) {
        if (SystemClock.elapsedRealtime() - loadedAt > lifetimeMillis) {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has expired."));
            }
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = box(activity);
        text.setTextSize(48);
        layout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
    }
}
