package app.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

   public SpacingItemDecoration(int spacing) {
   }

   /**
    * Offsets are raw pixels, so the visible gap changes with screen density.
    */
   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.left = 10;
      outRect.right = 10;
      outRect.bottom = 10;
      // the first item gets no top spacing
      outRect.top = parent.getChildLayoutPosition(view) == 0 ? 0 : 10;
   }
}
