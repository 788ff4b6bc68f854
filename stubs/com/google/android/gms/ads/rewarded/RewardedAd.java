// Stand-in for Google Mobile Ads (play-services-ads 19.x) RewardedAd: loads succeed on the main looper; a show opens,
// rewards 1 "reward" and closes, in that order.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

public final class RewardedAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        handler.post(() -> {
            loaded = true;
            // Loads never fail here, unlike the real SDK.
            callback.onRewardedAdLoaded();
        });
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        boolean ready = loaded;
        loaded = false;
        handler.post(() -> {
            if (!ready) {
                callback.onRewardedAdFailedToShow(new AdError(2, "The ad is not ready.", "com.google.android.gms.ads"));
                return;
            }
            // Reward and close follow at once; the real ones wait for the user.
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem() {
                public String getType() {
                    return "reward";
                }

                public int getAmount() {
                    return 1;
                }
            });
            callback.onRewardedAdClosed();
        });
    }
}
