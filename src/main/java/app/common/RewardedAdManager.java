/*
 * Wraps one AdMob rewarded ad for activity and tracks it in shared flags. isLoading is set during
 * a load, showWhenLoaded with pendingCallback while a show waits, and isShowing while an ad is on
 * screen. loadAd starts a load only when none is running and no loaded ad is held. show triggers
 * that load and then either queues itself or presents the ad. A failed show, a close or an earned
 * reward ends in reset, which drops the ad so the next request loads a new one.
 */
package app.common;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Loads and shows one rewarded ad at a time for activity. A show requested while a load is running
 * is queued and runs when that load succeeds.
 * When that load fails, the queued callback gets the failure.
 */
public final class RewardedAdManager {
    public final Activity activity;
    public RewardedAd rewardedAd;
    public String unitId;
    public RewardedAdCallback pendingCallback;
    public boolean showWhenLoaded, isLoading, isShowing;

    /**
     * Changing the unit drops any held ad so the next load uses the new id; passing the same id
     * keeps it.
     */
    public final void setUnitId(String unitId) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        if (!Intrinsics.areEqual(this.unitId, unitId)) {
            this.unitId = unitId;
            rewardedAd = null;
        }
    }

    public RewardedAdManager(Activity activity, String unitId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        this.activity = activity;
        this.unitId = unitId;
    }

    /**
     * Clears every flag and any queued callback together, so no queued show outlives a reset.
     */
    public final void reset() {
        rewardedAd = null;
        pendingCallback = null;
        isLoading = false;
        showWhenLoaded = false;
        isShowing = false;
    }

    public interface RewardedAdCallback {
        void onAdShown();

        void onShowFailed(AdError error);

        void onDismissed(RewardItem reward);

        void onRewardEarned(RewardItem reward);
    }

    public final void loadAd(final Function1<? super Boolean, Unit> onLoaded) {
        // While a load runs, a second call returns without calling its onLoaded; only the first
        // request's callback hears the result.
        if (isLoading) return;
        RewardedAd current = rewardedAd;
        // When a loaded ad is held, onLoaded is not called here either; checkAvailability reports
        // that case itself.
        if (current != null && current.isLoaded()) return;
        rewardedAd = new RewardedAd(activity, unitId);
        isLoading = true;
        Intrinsics.checkNotNull(rewardedAd);
        AdRequest data = new AdRequest.Builder().build();
        RewardedAdLoadCallback loadCb = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                Intrinsics.checkNotNullParameter(adError, "adError");
                isLoading = false;
                Log.e("AdMobRewardedAd", adError.toString());
                if (onLoaded != null)
                onLoaded.invoke(false);
                // A show queued during this load fails with it instead of waiting for a later load.
                if (showWhenLoaded) {
                    showWhenLoaded = false;
                    pendingCallback.onShowFailed(adError);
                }
            }

            @Override
            public void onRewardedAdLoaded() {
                isLoading = false;
                if (onLoaded != null)
                onLoaded.invoke(true);
                if (showWhenLoaded) {
                    showWhenLoaded = false;
                    Intrinsics.checkNotNull(pendingCallback);
                    // isLoading is now false, so this show call presents the loaded ad instead of
                    // queueing again.
                    show(pendingCallback);
                }
            }
        };
        RewardedAd ad = rewardedAd;
        ad.loadAd(data, loadCb);
    }

    /**
     * Reports true at once when an ad is loaded; otherwise loads one and reports the load result.
     */
    public final void checkAvailability(Function1<? super Boolean, Unit> onAvailable) {
        RewardedAd current = rewardedAd;
        if (current != null && current.isLoaded()) {
            onAvailable.invoke(true);
        } else {
            // If a load is already running, loadAd returns without calling onAvailable.
            loadAd(onAvailable);
        }
    }

    public final void showAd(Function1<? super Boolean, Unit> onAvailable) {
        checkAvailability(onAvailable);
    }

    public final void show(RewardedAdCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Example: with no ad held, this starts a load, so isLoading is true and the new ad is not
        // yet loaded; the callback is then queued and shown from onRewardedAdLoaded.
        loadAd(null);
        // While an ad is on screen this call does nothing, and its callback is never told.
        if (!isShowing) {
            if (isLoading) {
                RewardedAd current = rewardedAd;
                if (current != null && !current.isLoaded()) {
                    pendingCallback = callback;
                    showWhenLoaded = true;
                    return;
                }
            }
            // Keeps the reward earned during this show so the close callback can pass it on, or
            // null if none was earned.
            final Ref.ObjectRef<RewardItem> rewardRef = new Ref.ObjectRef<>();
            rewardRef.element = null;
            isShowing = true;
            RewardedAd ad = rewardedAd;
            Intrinsics.checkNotNull(ad);
            Activity hostActivity = activity;
            com.google.android.gms.ads.rewarded.RewardedAdCallback showCb =
                    new com.google.android.gms.ads.rewarded.RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    callback.onAdShown();
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    Intrinsics.checkNotNullParameter(adError, "adError");
                    callback.onShowFailed(adError);
                    // A failed show clears everything, so the next show starts a new load.
                    reset();
                }

                @Override
                public void onRewardedAdClosed() {
                    isShowing = false;
                    callback.onDismissed(rewardRef.element);
                    reset();
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    Intrinsics.checkNotNullParameter(reward, "reward");
                    rewardRef.element = reward;
                    callback.onRewardEarned(reward);
                    // Resetting here also clears isShowing and drops the ad before the close
                    // arrives; the close callback still gets the reward through rewardRef.
                    reset();
                }
            };
            ad.show(hostActivity, showCb);
        }
    }
}
