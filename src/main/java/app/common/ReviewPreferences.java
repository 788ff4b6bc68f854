/*
 * Keeps the ask-for-review flag, read once from the WORD_GAME preferences with a default of false
 * when the class first loads.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewPreferences {
   public static final ReviewPreferences INSTANCE = new ReviewPreferences();
   public static boolean askForReview;

   static {
      // appContext must be set before first use; otherwise class initialization fails.
      Context context = AppContextHolder.appContext;
      if (context == null) {
         Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      } else {
         SharedPreferences preferences = context.getSharedPreferences("WORD_GAME", 0);
         askForReview = preferences.getBoolean("ASK_FOR_REVIEW", false);
      }
   }
}
