/*
 * Pushes Integer LiveData values into the board header, chosen by type: 0 is the gem count, 1 the
 * level label, 2 the progress bar maximum and 3 the current progress. BoardActivity registers each
 * type against noOfGems, currentLevel, boardSize and showBoardViewStateWhenAvailable. Types 2 and
 * 3 both end by rewriting the progress text as progress slash maximum, so the text matches the bar
 * whichever value changes last.
 */
package com.priredex.evrovel.activities;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.priredex.evrovel.R;
import com.priredex.evrovel.widgets.GemsCountView;

import androidx.lifecycle.Observer;

public final class BoardActivity$ProgressObserver<T> implements Observer {
    public final int type;
    public final Object activity;

   @Override
   public final void onChanged(Object o) {
      switch(this.type) {
         case 0:
            Integer gems = (Integer)o;
            GemsCountView gemsView = (GemsCountView)((BoardActivity)this.activity).findViewCached(R.id.jems_txt);
            // A null count throws NullPointerException on unboxing.
            gemsView.setCoin(gems.intValue());
            break;
         case 1:
            Integer level = (Integer)o;
            // A value of -1 leaves the label untouched. Any other value, for example 4, shows
            // "Level 4".
            if(level == null || level.intValue() != -1) {
               TextView levelText = (AppCompatTextView)((BoardActivity)this.activity).findViewCached(R.id.levelTxt);
               levelText.setText("Level " + level);
            }
            break;
         case 2:
            Integer boardSize = (Integer)o;
            SeekBar bar = (SeekBar)((BoardActivity)this.activity).findViewCached(R.id.progressBar);
            // Example: a progress of 3 and a new size of 10 gives the text "3 / 10".
            bar.setMax(boardSize.intValue());
            TextView progressText = (AppCompatTextView)((BoardActivity)this.activity).findViewCached(R.id.gameProgressTxt);
            SeekBar progressBar = (SeekBar)((BoardActivity)this.activity).findViewCached(R.id.progressBar);
            int currentProgress = progressBar.getProgress();
            SeekBar maxBar = (SeekBar)((BoardActivity)this.activity).findViewCached(R.id.progressBar);
            progressText.setText(currentProgress + " / " + maxBar.getMax());
            break;
         case 3:
            Integer progress = (Integer)o;
            SeekBar bar1 = (SeekBar)((BoardActivity)this.activity).findViewCached(R.id.progressBar);
            bar1.setProgress(progress.intValue());
            SeekBar bar2 = (SeekBar)((BoardActivity)this.activity).findViewCached(R.id.progressBar);
            SeekBar bar3 = (SeekBar)((BoardActivity)this.activity).findViewCached(R.id.progressBar);
            bar2.setProgress(bar3.getMax());
            SeekBar bar4 = (SeekBar)((BoardActivity)this.activity).findViewCached(R.id.progressBar);
            // The bar ends at the posted value. For example, 7 on a maximum of 10 shows "7 / 10".
            bar4.setProgress(progress.intValue());
            TextView progressTextView = (AppCompatTextView)((BoardActivity)this.activity).findViewCached(R.id.gameProgressTxt);
            SeekBar bar5 = (SeekBar)((BoardActivity)this.activity).findViewCached(R.id.progressBar);
            int shownProgress = bar5.getProgress();
            SeekBar bar6 = (SeekBar)((BoardActivity)this.activity).findViewCached(R.id.progressBar);
            progressTextView.setText(shownProgress + " / " + bar6.getMax());
            break;
         default:
            // Any other type throws NullPointerException.
            throw null;
      }

   }

   public BoardActivity$ProgressObserver(int type, Object activity) {
      this.type = type;
      this.activity = activity;
   }
}
