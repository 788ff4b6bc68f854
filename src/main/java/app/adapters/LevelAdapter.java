/*
 * Lists levels from a LevelRepository, one cell per entry in levelConfigs. Binding shows the level
 * number and highlights the cell whose level equals userProgress.nextLevel. It fills a StarView
 * with the stars recorded in that level's LevelLog, or zero when there is none, and asks
 * unlockRules.evaluate for an Outcome. A Failure dims the cell, hides the stars and routes taps to
 * LevelSelectListener, which calls onLevelLocked. A Success shows the stars at full opacity and
 * routes taps to LevelTapListener, which calls onLevelTapped. Holders are inner classes, so those
 * listeners reach this adapter's listener through getAdapter.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CoroutineUtils;
import app.level.model.LevelLog;
import app.level.model.LevelRepository;
import app.level.model.Outcome;

import com.priredex.evrovel.R;
import com.priredex.evrovel.models.SerializedLevelConfig;
import com.priredex.evrovel.widgets.StarView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LevelAdapter extends RecyclerView.Adapter {
   /**
    * Source of configs, user progress and unlock rules; all three are read on each bind, never
    * cached.
    */
   public final LevelRepository levelBuilder;
   /**
    * Receives the cell tap callbacks through the per-cell click listeners set during binding.
    */
   public final LevelClickListener listener;

   public LevelAdapter(@NotNull LevelRepository levelBuilder, @NotNull LevelClickListener event) {
      super();
      Intrinsics.checkNotNullParameter(levelBuilder, "levelBuilder");
      Intrinsics.checkNotNullParameter(event, "event");
      this.levelBuilder = levelBuilder;
      this.listener = event;
   }

   @Override
   public int getItemCount() {
      return this.levelBuilder.levelConfigs.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.onBindViewHolder((LevelViewHolder)holder, position);
   }

   public void onBindViewHolder(@NotNull LevelViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // The adapter position indexes levelConfigs directly, so list order is display order.
      SerializedLevelConfig config = (SerializedLevelConfig)this.levelBuilder.levelConfigs.get(position);
      boolean selected = false;
      Intrinsics.checkNotNullParameter(config, "config");
      TextView levelText = holder.levelText;

      Intrinsics.checkNotNullExpressionValue(levelText, "levelTxt");
      levelText.setText(String.valueOf(config.getLevel()));
      // A cell is marked when its level equals nextLevel, e.g. nextLevel 7 highlights the cell for
      // level 7.
      if(holder.getAdapter().levelBuilder.userProgress.nextLevel == config.getLevel()) {
         selected = true;
      }
      View rootView = holder.rootView;
      Context context = rootView.getContext();
      int backgroundRes;
      //its selected if value is true
      if(selected) {
         backgroundRes = R.drawable.level_block_bg_selected;
      } else if(!selected) {
         backgroundRes = R.drawable.level_block_bg;
      } else {
         throw new NoWhenBranchMatchedException();
      }

      // The background is reassigned on every bind so a recycled cell drops a previous highlight.
      Drawable background = ContextCompat.getDrawable(context, backgroundRes);
      rootView.setBackground(background);
      // get the level log from progress
      LevelLog levelLog = (LevelLog)holder.getAdapter().levelBuilder.userProgress.levelLogs.get(config.getLevel());
      int stars;
      StarView starsView;

      //get the earned star
      if(levelLog != null) {
         stars = levelLog.stars;
      } else {
         stars = 0;
      }

      //draw stars box
      starsView = holder.starsView;
      // Draws the earned stars against the maximum from the level's star config.
      StarView.update(starsView, stars, config.getStar().getMax(), 0, 4);
      // Unlock state is re-evaluated on every bind, so changed progress shows on the next rebind.
      Outcome state = holder.getAdapter().levelBuilder.unlockRules.evaluate(config);
      // If the outcome is neither subtype, the cell keeps the visibility, alpha and click listener
      // from its earlier binding.
      if(state instanceof Outcome.Failure) {
         Intrinsics.checkNotNullExpressionValue(starsView, "starsView");
         CoroutineUtils.hide(starsView, false);
         //dim the locked level
         holder.rootView.setAlpha(0.3F);
         // The Failure itself is handed over so the tap can report why the level is locked.
         holder.rootView.setOnClickListener(new LevelSelectListener(holder, config, state));

      } else if(state instanceof Outcome.Success) {
         Intrinsics.checkNotNullExpressionValue(starsView, "starsView");
         CoroutineUtils.show(starsView);
         holder.rootView.setAlpha(1.0F);
         // The highlight flag computed above is what gets passed as the unlocked argument.
         holder.rootView.setOnClickListener(new LevelTapListener(holder, config, selected));
      }
   }

   @NotNull
   @Override
   public LevelViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_block, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new LevelViewHolder(view);
   }

   /**
    * Non-static so that getAdapter can return the enclosing adapter for the click listeners.
    */
   public final class LevelViewHolder extends RecyclerView.ViewHolder {
      public final View rootView;
      public final AppCompatTextView levelText;
      public final StarView starsView;

      public LevelViewHolder(@NotNull View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
         this.rootView = view;
         this.levelText = (AppCompatTextView)view.findViewById(R.id.levelTxt);
         this.starsView = (StarView)view.findViewById(R.id.starsView);

      }

      // the adapter that created this holder
      final LevelAdapter getAdapter() {
         return LevelAdapter.this;
      }
   }

   /**
    * Callbacks for the two tap outcomes: a locked level with its failure, or an available level
    * with the flag captured at bind time.
    */
   public interface LevelClickListener {
      void onLevelLocked(int level, @NotNull Outcome.Failure failure);

      void onLevelTapped(int level, boolean unlocked);
   }
}
