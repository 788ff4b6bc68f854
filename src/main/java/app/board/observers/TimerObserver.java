/*
 * Observes the remaining seconds. For each change it launches a TimerUpdateTask in a fresh scope
 * bound to the main dispatcher, so the timer view is updated on the main thread. It holds the two
 * backgrounds and the two text colors the task chooses between.
 */
package app.board.observers;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.Observer;

import com.priredex.evrovel.activities.BoardActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.common.CoroutineUtils;

import org.jetbrains.annotations.Nullable;

public final class TimerObserver<T> implements Observer<Long> {
   public final BoardActivity activity;
   public final Drawable warningBackground;
   public final Drawable normalBackground;
   public final int warningTextColor;
   public final int normalTextColor;
   public TimerObserver(BoardActivity activity, Drawable warningBackground, Drawable normalBackground, int warningTextColor, int normalTextColor) {
      this.activity = activity;
      this.warningBackground = warningBackground;
      this.normalBackground = normalBackground;
      this.warningTextColor = warningTextColor;
      this.normalTextColor = normalTextColor;
   }

   // updates the timer view on the main dispatcher
   @Override
   public void onChanged(@Nullable Long seconds) {
      // A new scope is made for every value and is not tied to a lifecycle; each launch starts
      // immediately with the default start mode.
      CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimerUpdateTask(this, seconds, (Continuation)null));
   }
}
