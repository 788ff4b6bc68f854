/*
 * Hand-built Kotlin suspend lambda taking a CoroutineScope receiver. create makes a new instance
 * bound to the same view model, invoke builds one and runs its body, and invokeSuspend calls
 * resumeTimer once without suspending.
 */
package com.priredex.evrovel.coroutines;

import com.priredex.evrovel.viewModel.BoardViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Undoes PauseTimerCoroutine through the view model's resumeTimer: the game timer counts on from
 * its elapsed ticks unless the level is finished or the board locked (timed out).
 */
public final class ResumeTimerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public CoroutineScope scope;
   public final BoardViewModel viewModel;

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      ResumeTimerCoroutine coroutine = new ResumeTimerCoroutine(this.viewModel, completion);
      coroutine.scope = (CoroutineScope) value;
      return (Continuation<Unit>) (Continuation) coroutine;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // A new instance per call keeps each run's scope apart from this one.
      return ((ResumeTimerCoroutine) (Continuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failure passed into the step is rethrown before any work is done.
      ResultKt.throwOnFailure(result);
      this.viewModel.resumeTimer();
      return Unit.INSTANCE;
   }

   public ResumeTimerCoroutine(BoardViewModel viewModel, Continuation completion) {
      // Arity 2 counts the receiver and the continuation.
      super(2, completion);
      this.viewModel = viewModel;
   }
}
