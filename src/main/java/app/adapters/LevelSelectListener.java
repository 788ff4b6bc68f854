/*
 * Click handler for a locked level cell. On tap it reads the level from the captured config and
 * forwards it with the stored Outcome to the adapter's LevelClickListener through onLevelLocked.
 */
package app.adapters;

import android.view.View;

import app.level.model.Outcome;

import com.priredex.evrovel.models.SerializedLevelConfig;

public final class LevelSelectListener implements View.OnClickListener {
   public LevelSelectListener(LevelAdapter.LevelViewHolder holder, SerializedLevelConfig config, Outcome state) {
      //holder - LevelViewHolder
      this.holder = holder;
      //config - SerializedLevelConfig
      this.config = config;
      //state - Outcome.Failure
      this.state = state;
   }

   @Override
   public final void onClick(View view) {
      LevelAdapter.LevelClickListener listener = holder.getAdapter().listener;
      int level = this.config.getLevel();
      // The cast requires state to be an Outcome.Failure; LevelAdapter only attaches this listener
      // inside its Failure branch.
      listener.onLevelLocked(level, (Outcome.Failure)this.state);
   }

   public final LevelAdapter.LevelViewHolder holder;
   public final SerializedLevelConfig config;
   public final Outcome state;
}
