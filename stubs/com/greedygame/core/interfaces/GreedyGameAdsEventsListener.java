// Stand-in for the GreedyGame Ads SDK init listener.
package com.greedygame.core.interfaces;

import com.greedygame.core.models.InitErrors;

public interface GreedyGameAdsEventsListener {
    void onInitSuccess();

    void onInitFailed(InitErrors cause);

    void onDestroyed();
}
