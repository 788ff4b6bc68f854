package app.board.observers;

import com.priredex.evrovel.activities.AllLevelActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Calls hideLoading only when loadingShown.element is true. The wrapped action runs in either case,
 * always after the hide.
 */
public final class AllLevelCleanupAction extends Lambda implements Function0 {
  public final AllLevelActivity activity;
  public final Ref.BooleanRef loadingShown;
  public final Function0 action;

  public AllLevelCleanupAction(AllLevelActivity allLevelActivity, Ref.BooleanRef loadingShown, Function0 function0) {
    super(0);
    this.activity = allLevelActivity;
    this.loadingShown = loadingShown;
    this.action = function0;
  }

  @Override
  public Object invoke() {
    if (this.loadingShown.element) {
      this.activity.getViewModel().hideLoading();
    }
    this.action.invoke();
    return Unit.INSTANCE;
  }
}
