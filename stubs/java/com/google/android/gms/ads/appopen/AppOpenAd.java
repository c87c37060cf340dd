// Stand-in for the Google Mobile Ads SDK class AppOpenAd: not the real SDK (it isn't rebuilt here);
// a plain stand-in that lets the app's code run.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAd;

/** Loads and shows as StandInAd says. */
public class AppOpenAd extends StandInAd {

    private AppOpenAd() {
        super(4 * 60 * 60 * 1000L); // expires four hours after loading
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            AppOpenAdLoadCallback loadCallback) {
        StandInAd.load(adUnitId, () -> loadCallback.onAdLoaded(new AppOpenAd()), loadCallback::onAdFailedToLoad);
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
