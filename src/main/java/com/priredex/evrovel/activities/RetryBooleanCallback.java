/*
 * Passes the view model's reset result to a completion callback: it unboxes the Boolean, hands it
 * to onComplete and returns Unit.
 */
package com.priredex.evrovel.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RetryBooleanCallback extends Lambda implements Function1 {
    public final Function1 onComplete;

   @Override
   public Object invoke(Object p1) {
      boolean result = (Boolean) p1;
      this.onComplete.invoke(result);
      return Unit.INSTANCE;
   }

   public RetryBooleanCallback(Function1 onComplete) {
      super(1);
      this.onComplete = onComplete;
   }
}
