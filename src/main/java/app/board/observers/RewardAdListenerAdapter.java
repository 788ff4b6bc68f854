package app.board.observers;

import com.priredex.evrovel.activities.BoardActivity;

import app.common.CoroutineUtils;
import app.common.RewardedAdCallback;

/**
 * Every outcome reports one boolean to listener.callback. It reports false for a null reward or a
 * failed show, and otherwise the result of addExtraTime.
 */
public final class RewardAdListenerAdapter implements RewardedAdCallback {
    public final BoardActivity.TimeoutCallback.WatchAdRequest listener;

    public final class RewardCheckCallback extends o.t.c.i_2 implements o.t.b.l_2 {
        public RewardCheckCallback() {
            super(1);
        }

        @Override
        public Object L(Object obj) {
            boolean booleanValue = ((Boolean) obj).booleanValue();
            // Passes addExtraTime's result through unchanged.
            RewardAdListenerAdapter.this.listener.callback.L(booleanValue);
            return o.n_2.a;
        }
    }

    public RewardAdListenerAdapter(BoardActivity.TimeoutCallback.WatchAdRequest watchAdRequest) {
        this.listener = watchAdRequest;
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onDismissed(d.e.b.d.a.c0.a reward) {
        if (reward != null) {
            BoardActivity activity = this.listener.group.activity;
            // Extra time is requested only when the dismissal carries a reward.
            activity.getViewModel().addExtraTime(true, new RewardCheckCallback());
        } else {
            this.listener.callback.L(Boolean.FALSE);
        }
    }

    @Override
    public void onRewardEarned(d.e.b.d.a.c0.a reward) {
        o.t.c.h.e(reward, "reward");
    }

    /**
     * The toast is shown first, then the request is answered with false.
     */
    @Override
    public void onShowFailed(d.e.b.d.a.a adError) {
        o.t.c.h.e(adError, "adError");
        CoroutineUtils.showToast("Oops! Ad failed to load", this.listener.group.activity, 0, 2);
        this.listener.callback.L(Boolean.FALSE);
    }
}
