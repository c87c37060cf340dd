// Stand-in for the Google Mobile Ads SDK class AdRequest: not the real SDK (it isn't rebuilt here);
// a plain stand-in that lets the app's code run.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
