/*
 * Zero-argument callback that BoardBreakAnimation wraps in a step callback run when the second
 * half of a cell's break starts. It looks up the board RecyclerView again on every call, so it
 * acts on whatever adapter is attached at that moment.
 */
package app.board.observers;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Tells the board adapter about this block's position through notifyItemChanged. The list passed to the
 * constructor is not kept.
 */
public final class BreakRowCallback extends Lambda implements Function0 {
  public final int position;
  public final BoardBreakAnimation animation;

  public BreakRowCallback(int i, BoardBreakAnimation boardBreakAnimation, ArrayList list) {
    super(0);
    this.position = i;
    this.animation = boardBreakAnimation;
  }

  @Override
  public Object invoke() {
    RecyclerView recyclerView = (RecyclerView) this.animation.observer.activity.findCachedViewById(com.priredex.evrovel.R.id.playBoard);
    Intrinsics.checkNotNullExpressionValue(recyclerView, "playBoard");
    RecyclerView.Adapter adapter = recyclerView.getAdapter();
    // The board must have an adapter by the time the animation reaches this point; checkNotNull
    // throws otherwise.
    Intrinsics.checkNotNull(adapter);
    adapter.notifyItemChanged(this.position);
    return Unit.INSTANCE;
  }
}
