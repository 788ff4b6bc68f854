/*
 * Rewarded-ad callback for the home screen. Only onDismissed and onShowFailed act, and both close
 * the store dialog. onDismissed also starts creditAdReward, whose callback picks the toast text.
 */
package listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.priredex.evrovel.activities.MainActivity;

import app.board.coroutines.HomeTasks;
import app.common.CoroutineUtils;
import app.common.RewardedAdManager;

import kotlin.Unit;

/**
 * The home store's rewarded video: on close the store dialog goes, and an earned reward is credited
 * as gems with a toast of the result.
 */
public final class VideoAdCallback implements RewardedAdManager.RewardedAdCallback {
    public final MainActivity activity;

    public VideoAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onDismissed(final RewardItem reward) {
        activity.getStore().dismiss();
        // With a null reward nothing is credited and no toast is shown.
        if (reward != null) {
            HomeTasks.creditAdReward(activity.getViewModel(), reward.getAmount(), credited -> {
                String message = credited
                        ? reward.getAmount() + " gem" + (reward.getAmount() > 1 ? "s" : "") + " credited"
                        : "Failed to credit gems";
                CoroutineUtils.showToast(message, activity);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onRewardEarned(RewardItem reward) {
    }

    @Override
    public void onShowFailed(AdError adError) {
        CoroutineUtils.showToast("Oops! Ad failed to load", activity);
        activity.getStore().dismiss();
    }
}
