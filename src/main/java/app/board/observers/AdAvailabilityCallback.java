/*
 * Receives whether a rewarded ad is available on the all-levels screen. If none is, it shows a
 * toast and dismisses the gems ad helper. If one is, it shows the ad through the activity's
 * rewardedAdManager with a RewardAdListener that keeps this callback, so later ad events reach the
 * same activity.
 */
package app.board.observers;

import com.priredex.evrovel.activities.AllLevelActivity;

import app.common.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdAvailabilityCallback extends Lambda implements Function1 {
  public final AllLevelActivity activity;

  public AdAvailabilityCallback(AllLevelActivity allLevelActivity) {
    super(1);
    this.activity = allLevelActivity;
  }

  @Override
  public Object invoke(Object obj) {
    if (!((Boolean) obj).booleanValue()) {
      CoroutineUtils.showToast("Oops! No ads available for you", this.activity);
      AllLevelActivity.getGemsAdHelper(this.activity).dismiss();
    } else {
      this.activity.rewardedAdManager.show(new RewardAdListener(this));
    }
    return Unit.INSTANCE;
  }
}
