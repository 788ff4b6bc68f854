/*
 * Receives the result of the rewarded ad availability check that RetryListener.onWatchAd starts.
 * With no ad, it shows a toast and reports false to onComplete at once. Otherwise it shows the
 * activity's rewarded ad with a RewardAdListenerAdapter built around this callback, and onComplete
 * is not called here in that branch.
 */
package com.priredex.evrovel.activities;

import app.common.CoroutineUtils;
import app.common.RewardedAdManager;
import app.board.observers.RewardAdListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RewardedAdCallback extends Lambda implements Function1 {
    public final BoardActivity.RetryListener retryListener;
    public final Function1 onComplete;
    /** Same objects as retryListener and onComplete */
    public final BoardActivity.RetryListener group;
    public final Function1 callback;

   @Override
   public Object invoke(Object p1) {
      // A null result throws NullPointerException on unboxing.
      if(!(Boolean) p1) {
         CoroutineUtils.showToast("Oops! No ads available for you", this.retryListener.getActivity());
         this.onComplete.invoke(Boolean.FALSE);
      } else {
         RewardedAdManager rewardedAd = this.retryListener.getActivity().rewardedAd;
         rewardedAd.show(new RewardAdListenerAdapter(this));
      }
      return Unit.INSTANCE;
   }

   public RewardedAdCallback(BoardActivity.RetryListener retryListener, Function1 onComplete) {
      super(1);
      this.retryListener = retryListener;
      this.onComplete = onComplete;
      this.group = retryListener;
      this.callback = onComplete;
   }
}
