/*
 * Places and animates the swipe tutorial over the play board once the board has a nonzero measured
 * size. On the first such layout pass it unregisters itself. It then finds the board child at the
 * first slot from the board view model and computes a span of current-word length times block
 * width starting at that block. The SwipeTutorial is moved to the block and looped horizontally,
 * vertically or both, depending on the direction's SwipeDirection ordinal. The animator and the
 * animating flag are stored on the tutorial.
 */
package app.board.observers;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.level.model.BoardState;
import app.common.CoroutineUtils;
import app.level.model.TutorialType;

import com.priredex.evrovel.R;
import com.priredex.evrovel.activities.BoardActivity;
import com.priredex.evrovel.widgets.tutorial.SwipeTutorial;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeTutorialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final BoardActivity activity;
   public final TutorialType direction;

   public SwipeTutorialLayoutListener(BoardActivity activity, TutorialType direction) {
      this.activity = activity;
      this.direction = direction;
   }

   @Override
   public void onGlobalLayout() {
      RecyclerView boardForWidth = (RecyclerView)this.activity.findViewCached(R.id.playBoard);
      Intrinsics.checkNotNullExpressionValue(boardForWidth, "playBoard");
      float measuredWidth = (float)boardForWidth.getMeasuredWidth();
      RecyclerView boardForHeight = (RecyclerView)this.activity.findViewCached(R.id.playBoard);
      Intrinsics.checkNotNullExpressionValue(boardForHeight, "playBoard");
      float measuredHeight = (float)boardForHeight.getMeasuredHeight();
      // wait until the board has been measured
      if(measuredWidth <= (float)0 || measuredHeight <= (float)0) {
         return;
      }

      RecyclerView playBoard = (RecyclerView)this.activity.findViewCached(R.id.playBoard);
      Intrinsics.checkNotNullExpressionValue(playBoard, "playBoard");
      ViewTreeObserver observer = playBoard.getViewTreeObserver();
      if(observer != null) {
         // Unregistered before the checks below, so a missing slot or child ends the attempt
         // without a retry.
         observer.removeOnGlobalLayoutListener(this);
      }

      Integer[] slots = this.activity.getBoardViewModel().getSlots();
      if(slots == null) {
         return;
      }

      Integer firstSlot = slots[0];
      if(firstSlot == null) {
         return;
      }

      int firstIndex = firstSlot;
      // The slot value is used as a child index of the RecyclerView; a missing child ends the
      // attempt.
      View firstBlock = ((RecyclerView)this.activity.findViewCached(R.id.playBoard)).getChildAt(firstIndex);
      if(firstBlock == null) {
         return;
      }

      BoardState boardManager = this.activity.getViewModel().getBoardManager();
      if(boardManager == null) {
         // An unset boardManager throws an uninitialized-property error instead of returning.
         Intrinsics.throwUninitializedPropertyAccessException("boardManager");
         throw null;
      }

      int len = boardManager.getCurrentWord().length();
      int blockWidth = firstBlock.getWidth();
      float x = firstBlock.getX();
      float y = firstBlock.getY();
      // e.g. a word of 4 letters with 100 px blocks gives a span of 400, so goalY is 400 below the
      // first block's top.
      float span = (float)(len * blockWidth);
      float goalY = span + y;


      SwipeTutorial tut = (SwipeTutorial)this.activity.findViewCached(R.id.swipeTut);
      SwipeTutorial.SwipeDirection dir = this.direction.getSwipeDirection();
      Objects.requireNonNull(tut);
      Intrinsics.checkNotNullParameter(dir, "dir");
      // Any running tutorial animator is cancelled before the view is repositioned.
      tut.cancelAnimator();
      // The start is offset by half the tutorial's height from the block's top.
      float startY = (float)tut.getHeight() * 0.5F + y;
      tut.setTranslationX(x);
      tut.setTranslationY(startY);
      // Runs from the block's x until the tutorial's right edge reaches the end of the span, e.g.
      // x=0, span 400 and width 80 end at 320.
      ObjectAnimator horizontal = ObjectAnimator.ofFloat(tut, View.TRANSLATION_X, x, x + span - (float)tut.getWidth());
      Animator animator = horizontal;
      // -1 and 1 match ValueAnimator.INFINITE and ValueAnimator.RESTART, so each move loops and
      // jumps back to its start.
      int repeat = -1;
      int restart = 1;

      horizontal.setRepeatCount(repeat);
      horizontal.setRepeatMode(restart);
      ObjectAnimator vertical = ObjectAnimator.ofFloat(tut, View.TRANSLATION_Y, startY, goalY - (float)tut.getHeight() * 0.5F);
      vertical.setRepeatCount(repeat);
      vertical.setRepeatMode(restart);

      // Ordinal 0 keeps the horizontal move, 1 uses the vertical move, and 2 plays both together;
      // any other value throws.
      switch(dir.ordinal()) {
      case 0:
         break;
      case 1:
         animator = vertical;
         break;
      case 2:
         AnimatorSet both = new AnimatorSet();
         both.playTogether(new Animator[]{animator, vertical});
         animator = both;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      // Shown here, and the flag tells the activity the tutorial is on screen.
      CoroutineUtils.show(tut);
      tut.animating = true;
      // On an AnimatorSet the 1500 ms duration applies to each child, so both moves in the
      // combined case keep the same pace.
      animator.setDuration(1500L);
      animator.start();
      tut.animator = animator;
   }
}
