// Stand-in for the Google Mobile Ads SDK class AdError: not the real SDK (it isn't rebuilt here);
// a plain stand-in that lets the app's code run.
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\" }";
    }
}
