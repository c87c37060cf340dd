// Stand-in for the Google Mobile Ads SDK class FullScreenContentCallback: not the real SDK (it isn't
// rebuilt here); a plain stand-in that lets the app's code run.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
