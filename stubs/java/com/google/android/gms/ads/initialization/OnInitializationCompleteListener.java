// Stand-in for the Google Mobile Ads SDK interface OnInitializationCompleteListener: not the real
// SDK (it isn't rebuilt here); a plain stand-in that lets the app's code run.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
