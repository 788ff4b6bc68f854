/*
 * Drives one GreedyGame interstitial. showOrLoad shows a loaded ad at once, or sets pendingShow
 * and starts a load so the ad shows when it arrives. loadAd installs a fresh SDK listener on each
 * call, and that listener forwards events to the owner's InterstitialAdListener. pendingShow is
 * the state shared between a show request and those callbacks. A loadAd without showOrLoad only
 * preloads, because onAdLoaded shows nothing unless pendingShow is set.
 */
package app.common;

import android.content.Context;
import android.util.Log;

import com.greedygame.core.adview.modals.AdRequestErrors;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdManager {
    public final GGInterstitialAd interstitialAd;
    public final InterstitialAdListener listener;
    public boolean pendingShow;

    public final void loadAd() {
        interstitialAd.setListener(new GGInterstitialEventsListener() {
            @Override
            public void onAdLoaded() {
                // Only a show requested through showOrLoad acts here. The flag is cleared first so
                // show() runs once per request.
                if (pendingShow) {
                    pendingShow = false;
                    interstitialAd.show();
                    // After the ad is shown, the owner hears onAdLoaded; AdPlacement's handler for
                    // it is empty.
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdOpened() {
                listener.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                Log.d("GGAD","Ad Closed - 1 ");
                // Closing or failing clears any pending show, so a later onAdLoaded() ignores it.
                pendingShow = false;
                listener.onAdClosed();
            }

            @Override
            public void onAdLoadFailed(AdRequestErrors reason) {
                Intrinsics.checkNotNullParameter(reason, "cause");
                listener.onAdFailed(reason);
                // The owner is told of the failure before the flag is cleared.
                pendingShow = false;
            }

            @Override
            public void onAdShowFailed() {
                listener.onAdClicked();
            }
        });
        interstitialAd.loadAd();
    }


    public final void showOrLoad() {
        // Same readiness test as AdPlacement.isReady: the interstitial must be loaded.
        boolean isReady = interstitialAd.isAdLoaded();
        if (!isReady) {
            pendingShow = true;
            loadAd();
        } else {
            interstitialAd.show();
            // The owner gets onAdLoaded on both paths, right after show is called.
            listener.onAdLoaded();
        }
    }

    public InterstitialAdManager(Context context, String unitId, InterstitialAdListener event) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(event, "event");
        this.listener = event;
        // The SDK ad object is created once per manager and reused by every later load.
        interstitialAd = new GGInterstitialAd(context, unitId);
    }

    public interface InterstitialAdListener {
        void onAdLoaded();
        void onAdOpened();
        void onAdClosed();
        void onAdFailed(AdRequestErrors error);
        void onAdClicked();
    }
}
