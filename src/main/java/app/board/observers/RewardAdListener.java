package app.board.observers;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.priredex.evrovel.activities.AllLevelActivity;

import app.board.coroutines.AllLevelViewModel;
import app.board.coroutines.CreditAdRewardCoroutine;
import app.common.CoroutineUtils;
import app.common.RewardedAdCallback;

import java.util.Objects;

/**
 * Listener for a rewarded ad shown from the all-levels screen. Gems are credited only in
 * onDismissed, and only when a reward object arrives.
 */
public final class RewardAdListener implements RewardedAdCallback {
  public final AdAvailabilityCallback availabilityCallback;

  public RewardAdListener(AdAvailabilityCallback adAvailabilityCallback) {
    this.availabilityCallback = adAvailabilityCallback;
  }

  @Override
  public void onAdShown() {
  }

  @Override
  public void onDismissed(d.e.b.d.a.c0.a reward) {
    // The gems ad helper is dismissed on every dismissal, with or without a reward.
    AllLevelActivity.getGemsAdHelper(this.availabilityCallback.activity).dismiss();
    if (reward != null) {
      AllLevelViewModel viewModel = this.availabilityCallback.activity.getViewModel();
      // reward.O() is the amount credited here and also the number shown in the toast.
      int amount = reward.O();

      final class CreditResultCallback extends o.t.c.i_2 implements o.t.b.l_2 {
        CreditResultCallback() {
          super(1);
        }

        @Override
        public Object L(Object obj) {
          String str;
          // True means the credit succeeded. Only then is the analytics event logged.
          if (((Boolean) obj).booleanValue()) {
            o.t.c.h.e("gems_by_ad", "eventName");
            FirebaseAnalytics analytics = d.e.d.p.b.a.a;
            // Lazily creates the shared analytics instance
            if (d.e.d.p.b.a.a == null) {
              // The second null check inside the lock keeps two threads from both creating the
              // instance.
              synchronized (d.e.d.p.b.a.b) {
                if (d.e.d.p.b.a.a == null) {
                  d.e.d.d_2 firebaseApp = d.e.d.d_2.c();
                  o.t.c.h.b(firebaseApp, "FirebaseApp.getInstance()");
                  firebaseApp.a();
                  d.e.d.p.b.a.a = FirebaseAnalytics.getInstance(firebaseApp.a);
                }
              }
            }
            FirebaseAnalytics firebaseAnalytics = d.e.d.p.b.a.a;
            o.t.c.h.c(firebaseAnalytics);
            firebaseAnalytics.a_4.e(null, "gems_by_ad", null, false, true, null);
            StringBuilder sb = new StringBuilder();
            sb.append(reward.O());
            sb.append(" gem");
            // Plural only above 1: 1 gives "1 gem credited", 3 gives "3 gems credited".
            sb.append(reward.O() > 1 ? "s" : "");
            sb.append(" credited");
            str = sb.toString();
          } else {
            str = "Failed to credit gems";
          }
          CoroutineUtils.showToast(str, RewardAdListener.this.availabilityCallback.activity, 0, 2);
          return o.n_2.a;
        }
      }

      CreditResultCallback resultCallback = new CreditResultCallback();
      Objects.requireNonNull(viewModel);
      o.t.c.h.e(resultCallback, "cb");
      viewModel.launchWithScope(new CreditAdRewardCoroutine(viewModel, amount, resultCallback, null));
    }
  }

  @Override
  public void onRewardEarned(d.e.b.d.a.c0.a reward) {
    // Nothing is credited here; crediting waits for onDismissed.
    o.t.c.h.e(reward, "reward");
  }

  @Override
  public void onShowFailed(d.e.b.d.a.a adError) {
    o.t.c.h.e(adError, "adError");
    // The toast is shown before the helper is dismissed.
    CoroutineUtils.showToast("Oops! Ad failed to load", this.availabilityCallback.activity, 0, 2);
    AllLevelActivity.getGemsAdHelper(this.availabilityCallback.activity).dismiss();
  }
}
