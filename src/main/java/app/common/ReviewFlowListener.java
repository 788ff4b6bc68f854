/*
 * Final step of the in-app review. Once the review flow task completes, it records that a review
 * was asked for by setting the static flag and persisting ASK_FOR_REVIEW in the WORD_GAME
 * preferences. It then runs the callback of the ReviewRequestListener that created it.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewFlowListener<ResultT> implements OnCompleteListener<Void> {
   public final ReviewRequestListener requestListener;

   @Override
   public final void onComplete(Task<Void> task) {
      boolean complete;
      complete = task.isSuccessful();
      // A failed task's getException() is logged. Either way the steps below run.
      if (!complete) {
         AnalyticsKt.logError(String.valueOf(task.getException()));
      }

      // Referencing ReviewPreferences may run its static initializer, which also needs appContext.
      ReviewPreferences.askForReview = true;
      Context context = AppContextHolder.appContext;
      // A null context throws here, so the preference and callback steps are skipped.
      if (context == null) {
         Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      } else {
         SharedPreferences preferences = context.getSharedPreferences("WORD_GAME", 0);
         preferences.edit().putBoolean("ASK_FOR_REVIEW", true).apply();
         Function0 callback = this.requestListener.callback;
         if (callback != null) {
            callback.invoke();
         }
      }
   }

   public ReviewFlowListener(ReviewRequestListener requestListener) {
      this.requestListener = requestListener;
   }
}
