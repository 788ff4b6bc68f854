/*
 * Coroutine body that writes the remaining seconds into timerTxt as MM:SS. At 10 seconds or fewer
 * it switches to the warning background and text color, and it starts the activity's timer sound
 * only when the value is exactly 10. create builds a fresh task carrying the same parent and
 * seconds plus the scope. invoke creates that task and runs invokeSuspend right away, and
 * invokeSuspend has no suspension point.
 */
package app.board.observers;

import android.media.MediaPlayer;
import android.widget.TextView;

import app.common.CoroutineUtils;

import com.priredex.evrovel.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(
   c = "com.priredex.evrovel.activities.BoardActivity$setupTimer$1$1",
   f = "BoardActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class TimerUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TimerObserver parent;
   public CoroutineScope scope;
   public final Long seconds;
   public TimerUpdateTask(TimerObserver parent, Long seconds, Continuation completion) {
      super(2, completion);
      this.parent = parent;
      this.seconds = seconds;
   }

   @NotNull
   @Override
   public final Continuation<Unit> create(@NotNull Object value, @NotNull Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      // Parent and seconds are carried into the new instance, so the launched copy formats the
      // same value the observer received.
      TimerUpdateTask task = new TimerUpdateTask(parent, seconds, completion);
      task.scope = (CoroutineScope)value;
      return (Continuation)task;
   }

   @Override
   public final Object invoke(@NotNull Object value, @NotNull Object completion) {
      return ((TimerUpdateTask)(Continuation)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(@NotNull Object o) {
      ResultKt.throwOnFailure(o);

      // A null value fails here on unboxing, before the not-null check further down.
      boolean isLow = this.seconds <= 10;

      TextView timerTxt = (TextView)this.parent.activity.findViewCached(R.id.timerTxt);
      Long it = this.seconds;
      Intrinsics.checkNotNullExpressionValue(it, "it");
      long total = it;
      long sec = 60;
      // e.g. 125 seconds gives 2 minutes and 5 seconds, shown as "02:05"; minutes are not capped,
      // so 3600 shows "60:00".
      long minutes = total / sec;
      long remainder = total % sec;
      // padStart only adds leading zeros up to two characters; longer numbers such as 100 minutes
      // show in full.
      timerTxt.setText(StringsKt.padStart(String.valueOf(minutes), 2, '0') + ":" + StringsKt.padStart(String.valueOf(remainder), 2, '0'));
      timerTxt.setBackground(isLow ? this.parent.warningBackground : this.parent.normalBackground);
      timerTxt.setTextColor(isLow ? this.parent.warningTextColor : this.parent.normalTextColor);
      Long current = this.seconds;
      // Only the exact value 10 starts the sound; a jump from 11 to 9 plays nothing.
      if(current != null && current == 10L) {
         ((MediaPlayer)this.parent.activity.timerSound.getValue()).start();
      }

      return Unit.INSTANCE;
   }
}
