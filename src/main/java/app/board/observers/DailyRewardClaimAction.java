/*
 * Kotlin function object of one argument, built with the activity and a gem amount. invoke reads
 * the view model when it is called, not when the object is built, so it uses whatever the activity
 * holds at that time.
 */
package app.board.observers;

import com.priredex.evrovel.activities.AllLevelActivity;

import app.board.coroutines.AllLevelViewModel;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Takes the caller's result callback as its argument. It launches CreditDailyRewardCoroutine for
 * amount, and routes the result through RewardResultCallback so failures also show a toast.
 */
public final class DailyRewardClaimAction extends Lambda implements Function1 {
  public final AllLevelActivity activity;
  public final int amount;

  public DailyRewardClaimAction(AllLevelActivity allLevelActivity, int i) {
    // Arity 1 matches the single callback argument.
    super(1);
    this.activity = allLevelActivity;
    this.amount = i;
  }

  @Override
  public Object invoke(Object obj) {
    // An argument that is not a Function1 throws ClassCastException here.
    Function1 function1 = (Function1) obj;
    AllLevelViewModel viewModel = this.activity.getViewModel();
    int i = this.amount;
    RewardResultCallback resultCallback = new RewardResultCallback(this, function1);
    // Throws if the activity returns no view model.
    Objects.requireNonNull(viewModel);
    viewModel.creditDailyReward(i, resultCallback);
    return Unit.INSTANCE;
  }
}
