package app.board.observers;

import com.priredex.evrovel.activities.AllLevelActivity;

import app.common.CoroutineUtils;

/**
 * Receives ad availability. False shows a toast and dismisses the gems helper. True shows the
 * rewarded ad with a listener pointing back to this callback.
 */
public final class AdAvailabilityCallback extends o.t.c.i_2 implements o.t.b.l_2 {
  public final AllLevelActivity activity;

  public AdAvailabilityCallback(AllLevelActivity allLevelActivity) {
    super(1);
    this.activity = allLevelActivity;
  }

  @Override
  public Object L(Object obj) {
    if (!((Boolean) obj).booleanValue()) {
      CoroutineUtils.showToast("Oops! No ads available for you", this.activity, 0, 2);
      AllLevelActivity.getGemsAdHelper(this.activity).dismiss();
    } else {
      this.activity.rewardedAdManager.show(new RewardAdListener(this));
    }
    return o.n_2.a;
  }
}
