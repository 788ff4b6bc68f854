package app.board.observers;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Tells the board adapter about this block's position through c. The list passed to the
 * constructor is not kept.
 */
public final class BreakRowCallback extends o.t.c.i_2 implements o.t.b.a {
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
    o.t.c.h.d(recyclerView, "playBoard");
    RecyclerView.g adapter = recyclerView.getAdapter();
    // Fails when playBoard has no adapter set.
    o.t.c.h.c(adapter);
    adapter.c(this.position);
    return o.n_2.a;
  }
}
