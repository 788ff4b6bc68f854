package app.board.observers;

import android.content.Intent;

import com.priredex.evrovel.activities.AllLevelActivity;

/**
 * Calls hideLoading only when loadingShown.f is true, then starts the intent. The activity is
 * started in either case.
 */
public final class StartActivityAction extends o.t.c.i_2 implements o.t.b.a {
  public final AllLevelActivity activity;
  public final o.t.c.n_2 loadingShown;
  public final Intent intent;

  public StartActivityAction(AllLevelActivity allLevelActivity, o.t.c.n_2 loadingShown, Intent intent) {
    super(0);
    this.activity = allLevelActivity;
    this.loadingShown = loadingShown;
    this.intent = intent;
  }

  @Override
  public Object invoke() {
    if (this.loadingShown.f) {
      this.activity.getViewModel().hideLoading();
    }
    this.activity.startActivity(this.intent);
    return o.n_2.a;
  }
}
