// Stand-in for Google Mobile Ads (play-services-ads 19.x) AdRequest.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Always an empty request; no builder options exist.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
