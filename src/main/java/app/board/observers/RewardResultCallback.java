package app.board.observers;

import app.common.CoroutineUtils;

/**
 * Forwards the result to the caller's callback first. A failure toast is shown only after that.
 */
public final class RewardResultCallback extends o.t.c.i_2 implements o.t.b.l_2 {
  public final AdRewardLoader loader;
  public final o.t.b.l_2 callback;

  public RewardResultCallback(AdRewardLoader adRewardLoader, o.t.b.l_2 function1) {
    super(1);
    this.loader = adRewardLoader;
    this.callback = function1;
  }

  @Override
  public Object L(Object obj) {
    boolean booleanValue = ((Boolean) obj).booleanValue();
    this.callback.L(Boolean.valueOf(booleanValue));
    if (!booleanValue) {
      CoroutineUtils.showToast("Something went wrong", this.loader.activity, 0, 2);
    }
    return o.n_2.a;
  }
}
