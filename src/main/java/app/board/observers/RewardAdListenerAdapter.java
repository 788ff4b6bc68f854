/*
 * Turns rewarded ad events for the board's extra-time request into one boolean result on the
 * request's onComplete. A dismissal with a reward asks the view model to add extra time, and
 * RewardCheckCallback passes the view model's success flag on. A dismissal without a reward, or a
 * failed show, reports false, and the failed show also displays a toast. onAdShown does nothing,
 * and onRewardEarned only checks its argument for null.
 */
package app.board.observers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.priredex.evrovel.activities.BoardActivity;
import com.priredex.evrovel.activities.RewardedAdCallback;

import app.common.CoroutineUtils;
import app.common.RewardedAdManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RewardAdListenerAdapter implements RewardedAdManager.RewardedAdCallback {
    public final RewardedAdCallback listener;

    /**
     * Inner callback that forwards the view model's boolean result unchanged to the listener's
     * onComplete.
     */
    public final class RewardCheckCallback extends Lambda implements Function1 {
        public RewardCheckCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            boolean booleanValue = ((Boolean) obj).booleanValue();
            RewardAdListenerAdapter.this.listener.onComplete.invoke(booleanValue);
            return Unit.INSTANCE;
        }
    }

    public RewardAdListenerAdapter(RewardedAdCallback watchAdRequest) {
        this.listener = watchAdRequest;
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onDismissed(RewardItem reward) {
        // Extra time is added only when the dismissal carries a reward; otherwise the request
        // completes with false and the view model is not called.
        if (reward != null) {
            BoardActivity activity = this.listener.group.activity;
            activity.getViewModel().addExtraTime(true, new RewardCheckCallback());
        } else {
            this.listener.onComplete.invoke(Boolean.FALSE);
        }
    }

    @Override
    public void onRewardEarned(RewardItem reward) {
        Intrinsics.checkNotNullParameter(reward, "reward");
    }

    @Override
    public void onShowFailed(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        // The toast takes its activity from retryListener, while onDismissed reaches the activity
        // through group.
        CoroutineUtils.showToast("Oops! Ad failed to load", this.listener.retryListener.getActivity());
        this.listener.onComplete.invoke(Boolean.FALSE);
    }
}
