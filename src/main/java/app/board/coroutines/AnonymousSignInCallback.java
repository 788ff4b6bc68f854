/*
 * Two-argument callback for an anonymous sign-in: it publishes the success flag to the view
 * model's signedInData and, on failure, logs the exception and posts an error message.
 */
package app.board.coroutines;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AnonymousSignInCallback extends Lambda implements Function2 {
   public final SignInViewModel viewModel;

   @Override
   public Object invoke(Object success, Object error) {
      boolean signedIn = (Boolean) success;
      Exception exception = (Exception) error;
      this.viewModel.signedInData.setValue(signedIn);
      if (!signedIn) {
         Log.w("SignInViewModel", "firebaseAuthWithGoogle:failure:anonymous", exception);
         this.viewModel.postError("Anonymous Sign in failed from firebase");
      }

      // Runs after both outcomes, so the loading state always ends.
      this.viewModel.finishLoading();
      return Unit.INSTANCE;
   }

   public AnonymousSignInCallback(SignInViewModel viewModel) {
      super(2);
      this.viewModel = viewModel;
   }
}
