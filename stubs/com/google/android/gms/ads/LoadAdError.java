// Stand-in for Google Mobile Ads (play-services-ads 19.x) LoadAdError (the stand-in loads never fail).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
