/*
 * Reacts to changes of the current word by updating currentWordTxt on the BoardActivity. It first
 * calls the activity's clearWordAnimations. An empty text view gets the word at once. Otherwise
 * the old word fades out over 500 ms, CurrentWordSetter runs when the fade-out ends to place the
 * new word, and a 500 ms fade-in follows. The sequence is stored in the activity's wordAnimator.
 */
package app.board.observers;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.common.AnimationEndAction;
import app.common.CoroutineUtils;

import com.priredex.evrovel.R;
import com.priredex.evrovel.activities.BoardActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class CurrentWordObserver<T> implements Observer<String> {
   public final BoardActivity activity;

   public CurrentWordObserver(BoardActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChanged(@Nullable String word) {
      // Runs on every change, before the new word is written or any new animation is built.
      BoardActivity.clearWordAnimations(this.activity);
      AppCompatTextView currentWordTxt = (AppCompatTextView)this.activity.findViewCached(R.id.currentWordTxt);
      Intrinsics.checkNotNullExpressionValue(currentWordTxt, "currentWordTxt");
      // Only an empty view skips the fade; a view already showing a word is always animated.
      if(Intrinsics.areEqual(currentWordTxt.getText(), "")) {
         AppCompatTextView wordView = (AppCompatTextView)this.activity.findViewCached(R.id.currentWordTxt);
         Intrinsics.checkNotNullExpressionValue(wordView, "currentWordTxt");
         wordView.setText(word);
      } else {
         AppCompatTextView wordView = (AppCompatTextView)this.activity.findViewCached(R.id.currentWordTxt);
         Intrinsics.checkNotNullExpressionValue(wordView, "currentWordTxt");
         // The setter runs when the fade-out ends, at alpha 0, so the text swap happens while the
         // view is invisible.
         CurrentWordSetter onFadeOut = new CurrentWordSetter(this, word);
         Intrinsics.checkNotNullParameter(wordView, "view");
         Intrinsics.checkNotNullParameter(onFadeOut, "onFadeOut");
         //fade out action
         ObjectAnimator fadeOut = ObjectAnimator.ofFloat(wordView, View.ALPHA, 1.0F, 0.0F);
         fadeOut.setDuration(500L);
         Intrinsics.checkNotNullExpressionValue(fadeOut, "fadeOut");
         CoroutineUtils.onAnimationEnd(fadeOut, new AnimationEndAction(onFadeOut));

         //fade in the new word
         ObjectAnimator fadeIn = ObjectAnimator.ofFloat(wordView, View.ALPHA, 0.0F, 1.0F);
         fadeIn.setDuration(500L);
         AnimatorSet fadeSequence = new AnimatorSet();
         // after() makes the fade-in start only once the fade-out has finished, for 1000 ms in
         // total.
         fadeSequence.play(fadeIn).after(fadeOut);
         fadeSequence.start();
         this.activity.wordAnimator = fadeSequence;
      }
   }
}
