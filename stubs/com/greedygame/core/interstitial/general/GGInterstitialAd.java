// Stand-in for the GreedyGame Ads SDK interstitial: loads succeed and a show opens then closes, on the main looper.
package com.greedygame.core.interstitial.general;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GGInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GGInterstitialEventsListener listener;
    private boolean loaded;

    public GGInterstitialAd(Context context, String unitId) {
    }

    public void setListener(GGInterstitialEventsListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void show() {
        boolean ready = loaded;
        loaded = false;
        handler.post(() -> {
            if (listener == null) return;
            if (!ready) {
                listener.onAdShowFailed();
                return;
            }
            // Opens and closes at once with no ad shown, where the real one closes when the user
            // dismisses it.
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
