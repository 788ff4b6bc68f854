/*
 * Shows a fixed array of WelcomeData pages, one item per array entry. Binding copies each entry's
 * image resource, title and paragraph into views that the holder looked up once when item_welcome
 * was inflated. The array is kept by reference and indexed on each bind.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.level.model.WelcomeData;

import com.priredex.evrovel.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WelcomeAdapter extends RecyclerView.Adapter {
   /**
    * Read on every count and bind; the array's length fixes the number of pages, and an empty
    * array shows none.
    */
   public final WelcomeData[] items;

   public WelcomeAdapter(@NotNull WelcomeData[] items) {
      super();
      Intrinsics.checkNotNullParameter(items, "items");
      this.items = items;
   }

   @Override
   public int getItemCount() {
      return this.items.length;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Bridges the framework callback to the typed overload; only WelcomeViewHolder instances are
      // created here.
      this.onBindViewHolder((WelcomeViewHolder)holder, position);
   }

   public void onBindViewHolder(@NotNull WelcomeViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // The position indexes the array directly, so page order is array order.
      WelcomeData data = this.items[position];
      Intrinsics.checkNotNullParameter(data, "data");
      // Image, title and paragraph are all set on every bind so a recycled holder never shows
      // another page's content.
      holder.image.setImageResource(data.imageResId);
      TextView headerText = holder.headerText;
      Intrinsics.checkNotNullExpressionValue(headerText, "headerText");
      headerText.setText(data.title);
      TextView subHeaderText = holder.subHeaderText;
      Intrinsics.checkNotNullExpressionValue(subHeaderText, "subHeaderTxt");
      subHeaderText.setText(data.paragraph);
   }

   @NotNull
   @Override
   public WelcomeViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // attachToRoot is false because the RecyclerView attaches the item view itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welcome, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new WelcomeViewHolder(view);
   }

   /**
    * Keeps the three views of one welcome page so binding does no view lookups.
    */
   public static final class WelcomeViewHolder extends RecyclerView.ViewHolder {
      public final ImageView image;
      public final TextView headerText;
      public final TextView subHeaderText;

      public WelcomeViewHolder(@NotNull View itemView) {
         super(itemView);
         Intrinsics.checkNotNullParameter(itemView, "itemView");
         this.image = (ImageView)itemView.findViewById(R.id.welcomeImage);
         this.headerText = (TextView)itemView.findViewById(R.id.headerTxt);
         this.subHeaderText = (TextView)itemView.findViewById(R.id.subHeaderTxt);
      }
   }
}
