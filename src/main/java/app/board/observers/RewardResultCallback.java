/*
 * Forwards a boolean claim result to the wrapped callback and, on failure only, shows a generic
 * error toast on the claim action's activity. The callback runs first, before the toast, on both
 * outcomes.
 */
package app.board.observers;

import app.common.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RewardResultCallback extends Lambda implements Function1 {
  public final DailyRewardClaimAction loader;
  public final Function1 callback;

  public RewardResultCallback(DailyRewardClaimAction claimAction, Function1 function1) {
    super(1);
    this.loader = claimAction;
    this.callback = function1;
  }

  @Override
  public Object invoke(Object obj) {
    boolean booleanValue = ((Boolean) obj).booleanValue();
    this.callback.invoke(Boolean.valueOf(booleanValue));
    if (!booleanValue) {
      CoroutineUtils.showToast("Something went wrong", this.loader.activity);
    }
    return Unit.INSTANCE;
  }
}
