/*
 * Pads every RecyclerView item by spacing on the left, right and bottom, and on top except at
 * layout position 0. With spacing 8, neighbouring items sit 16 apart and the first item's top is
 * 0.
 */
package app.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

   private final int spacing;

   public SpacingItemDecoration(int spacing) {
      this.spacing = spacing;
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.left = spacing;
      outRect.right = spacing;
      outRect.bottom = spacing;
      // the first item gets no top spacing
      outRect.top = parent.getChildLayoutPosition(view) == 0 ? 0 : spacing;
   }
}
