/*
 * Handles rewarded ad events started by AdAvailabilityCallback on the all-levels screen. When the
 * ad is dismissed, the gems ad helper is closed and, if there is a reward, its amount is credited
 * through the view model. The view model's boolean result then becomes a success or failure toast.
 * A show failure also shows a toast and closes the helper, while the shown and earned events do
 * nothing.
 */
package app.board.observers;

import com.google.android.gms.ads.AdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.priredex.evrovel.activities.AllLevelActivity;

import app.board.coroutines.AllLevelViewModel;
import app.common.AnalyticsKt;
import app.common.CoroutineUtils;
import app.common.RewardedAdManager.RewardedAdCallback;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RewardAdListener implements RewardedAdCallback {
  public final AdAvailabilityCallback availabilityCallback;

  public RewardAdListener(AdAvailabilityCallback adAvailabilityCallback) {
    this.availabilityCallback = adAvailabilityCallback;
  }

  @Override
  public void onAdShown() {
  }

  @Override
  public void onDismissed(RewardItem reward) {
    AllLevelActivity.getGemsAdHelper(this.availabilityCallback.activity).dismiss();
    // With a null reward, nothing is credited and no credit toast appears; the helper has already
    // been dismissed.
    if (reward != null) {
      AllLevelViewModel viewModel = this.availabilityCallback.activity.getViewModel();
      // reward.getAmount() is the amount credited here and also the number shown in the toast.
      int amount = reward.getAmount();

      // Local callback that captures reward and the outer listener; it receives whether the view
      // model credited the gems.
      final class CreditResultCallback extends Lambda implements Function1 {
        CreditResultCallback() {
          super(1);
        }

        @Override
        public Object invoke(Object obj) {
          String str;
          // On success, the credit is also logged as an analytics event before the toast.
          if (((Boolean) obj).booleanValue()) {
            AnalyticsKt.logEvent("gems_by_ad", null);
            StringBuilder sb = new StringBuilder();
            sb.append(reward.getAmount());
            sb.append(" gem");
            // The plural is added only for amounts above 1. For example, 1 gives "1 gem credited"
            // and 5 gives "5 gems credited".
            sb.append(reward.getAmount() > 1 ? "s" : "");
            sb.append(" credited");
            str = sb.toString();
          } else {
            str = "Failed to credit gems";
          }
          CoroutineUtils.showToast(str, RewardAdListener.this.availabilityCallback.activity);
          return Unit.INSTANCE;
        }
      }

      CreditResultCallback resultCallback = new CreditResultCallback();
      Objects.requireNonNull(viewModel);
      viewModel.creditAdReward(amount, resultCallback);
    }
  }

  @Override
  public void onRewardEarned(RewardItem reward) {
  }

  @Override
  public void onShowFailed(AdError adError) {
    CoroutineUtils.showToast("Oops! Ad failed to load", this.availabilityCallback.activity);
    AllLevelActivity.getGemsAdHelper(this.availabilityCallback.activity).dismiss();
  }
}
