// Stand-in for the Google Mobile Ads SDK class InitializationStatus: not the real SDK (it isn't
// rebuilt here); a plain stand-in that lets the app's code run.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {

    @Override
    public String toString() {
        return "InitializationStatus{stand-in ads: ready}";
    }
}
