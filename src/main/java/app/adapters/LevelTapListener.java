/*
 * Click handler for an available level cell. On tap it sends the config's level and the flag
 * captured at bind time to the adapter's onLevelTapped.
 */
package app.adapters;

import android.view.View;

import com.priredex.evrovel.models.SerializedLevelConfig;

public final class LevelTapListener implements View.OnClickListener {
   public LevelTapListener(LevelAdapter.LevelViewHolder holder, SerializedLevelConfig config, boolean unlocked) {
      //holder - LevelViewHolder
      this.holder = holder;
      //config - SerializedLevelConfig
      this.config = config;
      // Captured when the cell is bound, so a tap reports the value from that bind, not a
      // recomputed one.
      this.unlocked = unlocked;
   }

   @Override
   public final void onClick(View view) {
      this.holder.getAdapter().listener.onLevelTapped(this.config.getLevel(), this.unlocked);
   }

   public final LevelAdapter.LevelViewHolder holder;
   public final SerializedLevelConfig config;
   public final boolean unlocked;
}
