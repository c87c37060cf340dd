// Stand-in for the Google Mobile Ads SDK class AdView: not the real SDK (it isn't rebuilt here);
// a plain stand-in that lets the app's code run.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A blank or empty ad unit id fails to load ("No fill"); any other id loads and shows a plain
 * box with the word "Ad" at the ad size. The result arrives after loadAd returns.
 */
public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        StandInAd.load(adUnitId, () -> {
            float density = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(StandInAd.box(getContext()), new LayoutParams(Math.round(adSize.getWidth() * density),
                    Math.round(adSize.getHeight() * density)));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }, error -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
