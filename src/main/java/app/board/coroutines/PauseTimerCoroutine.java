/*
 * Coroutine body bound to a board view model that marks the view model's countdown timer
 * cancelled, returns Unit and never suspends. create copies the coroutine with the same view model
 * for each launch, and invoke runs that copy immediately.
 */
package app.board.coroutines;

import com.priredex.evrovel.viewModel.BoardViewModel;

import app.common.CountdownTimer;
import app.common.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Pauses the view model's game timer by setting its cancelled flag, so a later run resumes. It is neither reset
 * nor removed.
 */
@DebugMetadata(
   c = "com.priredex.evrovel.viewModel.BoardViewModel$pauseTimer$1",
   f = "BoardViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class PauseTimerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // Set by create from the launch argument; the body does not use it.
   public CoroutineScope scope;
   public final BoardViewModel viewModel;

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      PauseTimerCoroutine coroutine = new PauseTimerCoroutine(this.viewModel, completion);
      coroutine.scope = (CoroutineScope) value;
      return (Continuation<Unit>) (Continuation) coroutine;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((PauseTimerCoroutine) (Continuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows the exception if the resumed result is a failed Result; when started through
      // invoke, the result is Unit.
      kotlin.ResultKt.throwOnFailure(result);
      CountdownTimer timer = this.viewModel.gameTimer;
      // With no timer there is nothing to pause, so the body just returns.
      if (timer != null) {
         timer.cancelled = true;
      }

      return Unit.INSTANCE;
   }

   public PauseTimerCoroutine(BoardViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }
}
