// Stand-in for the GreedyGame Ads SDK banner load callback.
package com.greedygame.core.adview.interfaces;

import com.greedygame.core.adview.modals.AdRequestErrors;

public interface AdLoadCallback {
    void onAdLoaded();

    void onAdLoadFailed(AdRequestErrors cause);

    void onUiiOpened();

    void onUiiClosed();

    void onReadyForRefresh();
}
