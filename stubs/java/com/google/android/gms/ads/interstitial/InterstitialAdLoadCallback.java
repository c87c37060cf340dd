// Stand-in for the Google Mobile Ads SDK class InterstitialAdLoadCallback: not the real SDK (it
// isn't rebuilt here); a plain stand-in that lets the app's code run.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
