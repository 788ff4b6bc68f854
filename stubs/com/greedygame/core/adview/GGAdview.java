// Stand-in for the GreedyGame Ads SDK banner view: an empty FrameLayout whose loads succeed on the main looper.
package com.greedygame.core.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.greedygame.core.adview.interfaces.AdLoadCallback;

public class GGAdview extends FrameLayout {
    public GGAdview(Context context) {
        super(context);
    }

    public GGAdview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here, as is the height below; the real view uses both.
     */
    public void setUnitId(String unitId) {
    }

    public void setAdsMaxHeight(int adsMaxHeight) {
    }

    public void loadAd(AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onAdLoaded);
    }
}
