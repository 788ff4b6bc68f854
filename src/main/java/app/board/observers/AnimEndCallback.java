package app.board.observers;

import android.animation.Animator;
import android.media.MediaPlayer;

import com.priredex.evrovel.activities.BoardActivity;

/**
 * One class serves two roles, picked by id. The target must be a BoardBreakAnimation, or the casts
 * fail.
 */
public final class AnimEndCallback extends o.t.c.i_2 implements o.t.b.l_2 {
  public final int id;
  public final Object target;

  public AnimEndCallback(int i, Object obj) {
    super(1);
    this.id = i;
    this.target = obj;
  }

  // id 0 plays the break sound on start, id 1 continues the board once the animation is over
  @Override
  public final Object L(Object obj) {
    o.n_2 unit = o.n_2.a;
    switch (this.id) {
      case 0:
        o.t.c.h.e((Animator) obj, "it");
        ((MediaPlayer) ((BoardBreakAnimation) this.target).observer.activity.breakSound.getValue()).start();
        break;
      case 1:
        Animator animator = (Animator) obj;
        o.t.c.h.e(animator, "it");
        // Clears every listener on the finished set, including the sound one. A restart of the
        // same set would not replay the sound or settle the board again.
        animator.removeAllListeners();
        // While congrats data is set the board is not settled here.
        if (((BoardBreakAnimation) this.target).observer.activity.getViewModel().congoData.d() == null) {
          BoardActivity.onBoardSettled(((BoardBreakAnimation) this.target).observer.activity);
          break;
        }
        break;
      default:
        // Any id other than 0 or 1 throws a NullPointerException.
        throw null;
    }
    return unit;
  }
}
