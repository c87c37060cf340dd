// Stand-in for the Google Mobile Ads SDK class InterstitialAd: not the real SDK (it isn't rebuilt
// here); a plain stand-in that lets the app's code run.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

/** Loads and shows as StandInAd says. */
public class InterstitialAd extends StandInAd {

    private InterstitialAd() {
        super(60 * 60 * 1000L); // expires an hour after loading
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        StandInAd.load(adUnitId, () -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
    }
}
