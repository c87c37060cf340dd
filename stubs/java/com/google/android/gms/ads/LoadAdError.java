// Stand-in for the Google Mobile Ads SDK class LoadAdError: not the real SDK (it isn't rebuilt
// here); a plain stand-in that lets the app's code run.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
