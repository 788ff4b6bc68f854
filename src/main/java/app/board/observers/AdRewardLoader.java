package app.board.observers;

import com.priredex.evrovel.activities.AllLevelActivity;

import app.board.coroutines.AllLevelViewModel;
import app.board.coroutines.CreditDailyRewardCoroutine;

import java.util.Objects;

/**
 * Takes the caller's result callback as its argument. It launches CreditDailyRewardCoroutine for
 * amount, and routes the result through RewardResultCallback so failures also show a toast.
 */
public final class AdRewardLoader extends o.t.c.i_2 implements o.t.b.l_2 {
  public final AllLevelActivity activity;
  public final int amount;

  public AdRewardLoader(AllLevelActivity allLevelActivity, int i) {
    super(1);
    this.activity = allLevelActivity;
    this.amount = i;
  }

  @Override
  public Object L(Object obj) {
    o.t.b.l_2 function1 = (o.t.b.l_2) obj;
    o.t.c.h.e(function1, "callback");
    AllLevelViewModel viewModel = this.activity.getViewModel();
    int i = this.amount;
    RewardResultCallback resultCallback = new RewardResultCallback(this, function1);
    // Throws if the activity returns no view model.
    Objects.requireNonNull(viewModel);
    o.t.c.h.e(resultCallback, "cb");
    viewModel.launchWithScope(new CreditDailyRewardCoroutine(viewModel, i, resultCallback, null));
    return o.n_2.a;
  }
}
