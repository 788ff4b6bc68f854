/*
 * Deferred start of an Intent from the all-levels screen. The loading flag is a shared
 * Ref.BooleanRef, so its value is read when invoke runs, not when the action is built. A flag set
 * to true after construction still causes the loading indicator to be hidden before the start.
 */
package app.board.observers;

import android.content.Intent;

import com.priredex.evrovel.activities.AllLevelActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Calls hideLoading only when loadingShown.element is true, then starts the intent. The activity is
 * started in either case.
 */
public final class StartActivityAction extends Lambda implements Function0 {
  public final AllLevelActivity activity;
  public final Ref.BooleanRef loadingShown;
  public final Intent intent;

  public StartActivityAction(AllLevelActivity allLevelActivity, Ref.BooleanRef loadingShown, Intent intent) {
    super(0);
    this.activity = allLevelActivity;
    this.loadingShown = loadingShown;
    this.intent = intent;
  }

  @Override
  public Object invoke() {
    if (this.loadingShown.element) {
      this.activity.getViewModel().hideLoading();
    }
    this.activity.startActivity(this.intent);
    return Unit.INSTANCE;
  }
}
