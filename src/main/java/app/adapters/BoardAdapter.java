/*
 * Backs a RecyclerView grid with a BoardState, one cell per board position, so the item count is
 * the board's N times M1. Binding maps each visible position through toBlockIndex into the blocks
 * list. It writes that block's text into the cell and paints the cell container with a selection
 * color or transparent, depending on the block's selected flag. Holders inflate board_block once
 * and keep the text view and container. Each bind reads the live BoardState, so it shows whatever
 * the state holds at that moment.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.level.model.BoardBlock;
import app.level.model.BoardState;

import com.priredex.evrovel.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the BoardState by reference; nothing is copied, so every bind sees the state's current
 * blocks and dimension.
 */
public final class BoardAdapter extends RecyclerView.Adapter {
   public BoardAdapter(@NotNull BoardState boardManager) {
      super();
      Intrinsics.checkNotNullParameter(boardManager, "boardManager");
      this.boardManager = boardManager;
   }

   // called to know the no of items to display
   @Override
   public int getItemCount() {
      BoardState boardManager = this.boardManager;
      int m1 = boardManager.dimension.getM1();
      // The count is the product of the two dimensions, e.g. N=4 and M1=5 give 20 cells; a zero in
      // either gives an empty grid.
      return boardManager.dimension.getN() * m1;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Bridges the untyped framework callback to the typed overload; the cast holds because
      // onCreateViewHolder only creates BoardViewHolder instances.
      this.onBindViewHolder((BoardViewHolder)holder, position);
   }

   // called to fill passed viewholder with contents
   public void onBindViewHolder(@NotNull BoardViewHolder holder, int visibleIndex) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      BoardState boardManager = this.boardManager;
      // Visible position and storage index are kept apart, so the block is fetched through
      // toBlockIndex instead of using the position directly.
      int convertedIndex = boardManager.toBlockIndex(visibleIndex);
      Object block = boardManager.blocks.get(convertedIndex);
      Intrinsics.checkNotNullExpressionValue(block, "serialBlocks[convertToActualIndex(visibleIndex)]");
      BoardBlock boardBlock = (BoardBlock)block;
      Intrinsics.checkNotNullParameter(boardBlock, "boardBlock");
      TextView textBlock = holder.textBlock;
      Intrinsics.checkNotNullExpressionValue(textBlock, "textPlacement");
      textBlock.setText(boardBlock.block);
      Context context = holder.rootView.getContext();
      ViewGroup container;
      int color;
      // Both branches target the same container and only the color resource differs; it is
      // resolved through the holder's own context.
      if(boardBlock.selected) {
         container = holder.container;
         color = R.color.letterSelectColor;
      } else {
         container = holder.container;
         color = android.R.color.transparent;
      }
      // The background is set on every bind, including the transparent case, because holders are
      // recycled and a reused cell would otherwise keep an earlier selection color.
      container.setBackgroundColor(ContextCompat.getColor(context, color));
   }

   @NotNull
   @Override
   public BoardViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToRoot is false because RecyclerView attaches item views itself; the parent is still
      // passed so the layout's params are applied.
      View blockView = LayoutInflater.from(parent.getContext()).inflate(R.layout.board_block, parent, false);
      Intrinsics.checkNotNullExpressionValue(blockView, "view");

      return new BoardViewHolder(blockView);
   }

   /**
    * Public and mutable; assigning a different BoardState changes what later binds and item counts
    * read.
    */
   public BoardState boardManager;
   /**
    * Looks up the text view and container once per inflated cell so binding only sets values.
    */
   public static final class BoardViewHolder extends RecyclerView.ViewHolder {

      //text box holding the letter
      public final AppCompatTextView textBlock;
      public final ConstraintLayout container;
      public final View rootView;
      //initializes view holder
      public BoardViewHolder(@NotNull View blockView) {
         super(blockView);
         Intrinsics.checkNotNullParameter(blockView, "blockView");
         //keep the block's root view
         rootView = blockView;
         textBlock = (AppCompatTextView)blockView.findViewById(R.id.textBlock);


         //get the view for holding the block
         container = (ConstraintLayout)blockView.findViewById(R.id.textBlockContainer);

      }
   }
}
