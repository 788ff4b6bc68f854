package app.board.observers;

import com.priredex.evrovel.activities.AllLevelActivity;

/**
 * Calls hideLoading only when loadingShown.f is true. The wrapped action runs in either case,
 * always after the hide.
 */
public final class AllLevelCleanupAction extends o.t.c.i_2 implements o.t.b.a {
  public final AllLevelActivity activity;
  public final o.t.c.n_2 loadingShown;
  public final o.t.b.a action;

  public AllLevelCleanupAction(AllLevelActivity allLevelActivity, o.t.c.n_2 loadingShown, o.t.b.a function0) {
    super(0);
    this.activity = allLevelActivity;
    this.loadingShown = loadingShown;
    this.action = function0;
  }

  @Override
  public Object invoke() {
    if (this.loadingShown.f) {
      this.activity.getViewModel().hideLoading();
    }
    this.action.invoke();
    return o.n_2.a;
  }
}
