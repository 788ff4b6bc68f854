package app.board.observers;

import com.priredex.evrovel.activities.AllLevelActivity;

import app.board.coroutines.AllLevelViewModel;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Takes the caller's result callback as its argument. It credits the daily reward of
 * amount, and routes the result through RewardResultCallback so failures also show a toast.
 */
public final class AdRewardLoader extends Lambda<Unit> implements Function1<Function1<? super Boolean, Unit>, Unit> {
  public final AllLevelActivity activity;
  public final int amount;

  public AdRewardLoader(AllLevelActivity allLevelActivity, int i) {
    super(1);
    this.activity = allLevelActivity;
    this.amount = i;
  }

  @Override
  public Unit invoke(Function1<? super Boolean, Unit> function1) {
    Intrinsics.checkNotNullParameter(function1, "callback");
    AllLevelViewModel viewModel = this.activity.getViewModel();
    int i = this.amount;
    RewardResultCallback resultCallback = new RewardResultCallback(this, function1);
    // Throws if the activity returns no view model.
    Objects.requireNonNull(viewModel);
    Intrinsics.checkNotNullParameter(resultCallback, "cb");
    viewModel.creditDailyReward(i, resultCallback);
    return Unit.INSTANCE;
  }
}
