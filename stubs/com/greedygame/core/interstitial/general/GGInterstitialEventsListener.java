// Stand-in for the GreedyGame Ads SDK interstitial listener.
package com.greedygame.core.interstitial.general;

import com.greedygame.core.adview.modals.AdRequestErrors;

public interface GGInterstitialEventsListener {
    void onAdLoaded();

    void onAdLoadFailed(AdRequestErrors cause);

    void onAdShowFailed();

    void onAdOpened();

    void onAdClosed();
}
