/*
 * Creates one of four sound players for BoardActivity, chosen by the index given at construction,
 * with the stored activity as the Context. BoardActivity wraps each instance in a Lazy, so a
 * MediaPlayer is built only on first use.
 */
package com.priredex.evrovel.activities;

import android.media.MediaPlayer;

import com.priredex.evrovel.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BoardActivity$MediaPlayerFactory extends Lambda implements Function0 {
    public final int index;
    public final Object activity;

   @Override
   public final Object invoke() {
      switch(this.index) {
         case 0:
            return MediaPlayer.create((BoardActivity)this.activity, R.raw.sparkle);
         case 1:
            return MediaPlayer.create((BoardActivity)this.activity, R.raw.clock_ticking);
         case 2:
            return MediaPlayer.create((BoardActivity)this.activity, R.raw.game_end_not_winner);
         case 3:
            return MediaPlayer.create((BoardActivity)this.activity, R.raw.game_end_winner);
         default:
            // Any index outside 0 to 3 throws NullPointerException.
            throw null;
      }
   }

   public BoardActivity$MediaPlayerFactory(int index, Object activity) {
      super(0);
      this.index = index;
      this.activity = activity;
   }
}
