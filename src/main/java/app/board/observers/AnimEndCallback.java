/*
 * Animator callback for BoardBreakAnimation whose behaviour is chosen by id. Id 0 starts the
 * activity's break sound, and id 1 handles the parent animation's end. Both cases cast target to
 * BoardBreakAnimation, so it must always be one.
 */
package app.board.observers;

import android.animation.Animator;
import android.media.MediaPlayer;

import com.priredex.evrovel.activities.BoardActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnimEndCallback extends Lambda implements Function1 {
  public final int id;
  public final Object target;

  public AnimEndCallback(int i, Object obj) {
    super(1);
    this.id = i;
    this.target = obj;
  }

  // id 0 plays the break sound on start, id 1 continues the board once the animation is over
  @Override
  public final Object invoke(Object obj) {
    Unit unit = Unit.INSTANCE;
    switch (this.id) {
      case 0:
        Intrinsics.checkNotNullParameter((Animator) obj, "it");
        ((MediaPlayer) ((BoardBreakAnimation) this.target).observer.activity.breakSound.getValue()).start();
        break;
      case 1:
        Animator animator = (Animator) obj;
        Intrinsics.checkNotNullParameter(animator, "it");
        // Drops every listener on the finished animator, including the one that led to this call.
        animator.removeAllListeners();
        // The board is settled only while the view model holds no congratulation data; when that
        // data is present, nothing more happens here.
        if (((BoardBreakAnimation) this.target).observer.activity.getViewModel().getCongoDataLive().getValue() == null) {
          BoardActivity.onBoardSettled(((BoardBreakAnimation) this.target).observer.activity);
          break;
        }
        break;
      default:
        throw null;
    }
    return unit;
  }
}
