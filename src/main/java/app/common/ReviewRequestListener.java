/*
 * Handles the result of a review-info request. On failure it logs the error and runs the callback
 * at once. On success it launches the review flow on the stored activity and registers a
 * ReviewFlowListener, which runs the same callback when the flow ends. The callback thus runs on
 * both paths unless an exception interrupts it first.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class ReviewRequestListener<ResultT> implements OnCompleteListener<ReviewInfo> {
   public final Task task;
   /**
    * May be null; both paths check for null before invoking it.
    */
   public final Function0 callback;
   public final ReviewManager reviewService;
   public final Activity activity;

   @Override
   public final void onComplete(Task<ReviewInfo> request) {
      if (!request.isSuccessful()) {
         Log.e("ReviewManager", "Review error", this.task.getException());
         AnalyticsKt.logError(String.valueOf(request.getException()));
         Function0 callback = this.callback;
         if (callback != null) {
            callback.invoke();
         }

      } else {
         ReviewInfo reviewInfo = (ReviewInfo) request.getResult();
         ReviewManager reviewService = this.reviewService;
         Activity activity = this.activity;
         // Throws a NullPointerException here if no ReviewManager was given.
         Objects.requireNonNull(reviewService);
         Task<Void> flowTask = reviewService.launchReviewFlow(activity, reviewInfo);
         // Receives this listener so it can reach callback after the flow ends.
         ReviewFlowListener flowListener = new ReviewFlowListener<>(this);
         flowTask.addOnCompleteListener(flowListener);
      }
   }

   public ReviewRequestListener(Task task, Function0 callback, ReviewManager reviewService, Activity activity) {
      this.task = task;
      this.callback = callback;
      this.reviewService = reviewService;
      this.activity = activity;
   }
}
