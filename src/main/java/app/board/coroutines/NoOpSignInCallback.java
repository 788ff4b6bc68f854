/*
 * Shared INSTANCE callback whose invoke casts both of its arguments and returns Unit.
 */
package app.board.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Ignores the sign-in result.
public final class NoOpSignInCallback extends Lambda implements Function2 {
   public static final NoOpSignInCallback INSTANCE = new NoOpSignInCallback();

   public NoOpSignInCallback() {
      super(2);
   }

   @Override
   public Object invoke(Object success, Object error) {
      ((Boolean) success).booleanValue();
      Exception exception = (Exception) error;
      return Unit.INSTANCE;
   }
}
