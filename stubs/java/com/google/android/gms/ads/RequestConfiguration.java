// Stand-in for the Google Mobile Ads SDK class RequestConfiguration: not the real SDK (it isn't
// rebuilt here); a plain stand-in that lets the app's code run.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    private RequestConfiguration() {
    }

    public static class Builder {

        /** Test devices make no difference to the stand-in. */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
