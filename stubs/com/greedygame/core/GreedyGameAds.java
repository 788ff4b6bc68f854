// Stand-in for the GreedyGame Ads SDK entry point: initWith reports success on the main looper.
package com.greedygame.core;

import android.os.Handler;
import android.os.Looper;

import com.greedygame.core.interfaces.GreedyGameAdsEventsListener;

public final class GreedyGameAds {
    public static final Companion Companion = new Companion();

    private GreedyGameAds() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void initWith(AppConfig appConfig, GreedyGameAdsEventsListener listener) {
            // Never fails or reads the config, unlike the real init.
            new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
        }
    }
}
