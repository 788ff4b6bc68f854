/*
 * Builds and starts the break animation for one board selection. Each selected block whose cell is
 * a current child of the board gets two sets: a fade-and-drop set, then a fade-and-rise set that
 * is handed to a step callback on the first set's end. When the second set starts,
 * BreakRowCallback asks the adapter to rebind that cell. All first-half sets play together in one
 * parent set. AnimEndCallback id 0 plays the break sound when that parent set starts, and
 * AnimEndCallback id 1 may settle the board when it ends.
 */
package app.board.observers;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import androidx.core.animation.AnimatorKt;
import androidx.recyclerview.widget.RecyclerView;

import com.priredex.evrovel.R;
import com.priredex.evrovel.viewModel.BoardViewModel;

import app.common.AnimatorEndListener;
import app.common.CoroutineUtils;

import unnamed.AnimatorStepCallback;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BoardBreakAnimation implements Runnable {
  public final SelectionObserver observer;
  public final BoardViewModel.Selection selection;
  public final int columns;

  public BoardBreakAnimation(SelectionObserver selectionObserver, BoardViewModel.Selection selection, int i) {
    this.observer = selectionObserver;
    this.selection = selection;
    this.columns = i;
  }

  @Override
  public final void run() {
    ArrayList<Animator> arrayList = new ArrayList<>();
    for (Number intValue : this.selection.getBlocks()) {
      int position = intValue.intValue();
      // getChildAt treats the block position as a child index and returns null when no child has
      // that index, so such blocks are skipped.
      View childAt = ((RecyclerView) this.observer.activity.findCachedViewById(R.id.playBoard)).getChildAt(position);
      if (childAt != null) {
        int lastPosition = CollectionsKt.last(this.selection.getBlocks());
        int columns = this.columns;
        // Delay grows with the row distance to the row of the last selected block
        long delay = (long) ((100 * (lastPosition / columns)) - ((position / columns) * 100));
        BreakRowCallback breakRowCallback = new BreakRowCallback(position, this, arrayList);
        Intrinsics.checkNotNullParameter(childAt, "view");
        Intrinsics.checkNotNullParameter(breakRowCallback, "onBreak");
        // The drop distance is the cell's height when the animation is built; a view not yet laid
        // out reports 0.
        int height = childAt.getHeight();
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(childAt, View.ALPHA, new float[]{1.0f, 0.0f});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(childAt, View.ALPHA, new float[]{0.0f, 1.0f});
        Property property = View.TRANSLATION_Y;
        float[] dropValues = new float[]{0.0f, (float) height};
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(childAt, property, dropValues);
        Property property2 = View.TRANSLATION_Y;
        float[] riseValues = new float[]{(float) (-height), 0.0f};
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(childAt, property2, riseValues);
        // animatorSet fades the cell out while dropping it, animatorSet2 fades it back in from above
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(delay);
        // Each half lasts 100 ms, so one cell's full break takes 200 ms after its delay.
        long duration = 200L / 2;
        animatorSet.setDuration(duration);
        animatorSet.playTogether(new Animator[]{ofFloat, ofFloat3});
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.setDuration(duration);
        animatorSet2.playTogether(new Animator[]{ofFloat2, ofFloat4});
        // The second set is not started here; it is given to a step callback that runs when the
        // first set ends.
        CoroutineUtils.onEnd(animatorSet, new AnimatorStepCallback(0, animatorSet2));
        AnimatorStepCallback startCallback = new AnimatorStepCallback(1, breakRowCallback);
        Intrinsics.checkNotNullParameter(animatorSet2, "$this$onStart");
        Intrinsics.checkNotNullParameter(startCallback, "onStartFn");
        // BreakRowCallback is wrapped to run when the second set starts, between the fade-out and
        // the fade-in.
        AnimatorKt.doOnStart(animatorSet2, startCallback);
        // Only the first half of each cell joins the list, so the parent set's end follows the
        // fade-out halves, not the rises.
        arrayList.add(animatorSet);
      }
    }

    AnimatorSet animatorSet3 = new AnimatorSet();
    animatorSet3.playTogether(arrayList);
    AnimEndCallback breakSoundOnStart = new AnimEndCallback(0, this);
    Intrinsics.checkNotNullParameter(animatorSet3, "$this$onStart");
    Intrinsics.checkNotNullParameter(breakSoundOnStart, "onStartFn");
    AnimatorKt.doOnStart(animatorSet3, breakSoundOnStart);
    // Id 1 removes the listeners on the parent set and settles the board when no congratulation
    // data is pending.
    CoroutineUtils.onEnd(animatorSet3, new AnimEndCallback(1, this));
    animatorSet3.start();
  }
}
