package app.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

/**
 * On failure, logs and invokes the callback. On success, starts PlayCoreDialogWrapperActivity and
 * chains ReviewFlowListener, which invokes the same callback.
 */
public final class ReviewRequestListener<ResultT> implements d.e.b.f.a.g.a<ReviewInfo> {
   public final d.e.b.f.a.g.r_2 task;
   public final Function0 callback;
   public final d.e.b.f.a.e.c reviewService;
   public final Activity activity;

   @Override
   public final void a(d.e.b.f.a.g.r_2<ReviewInfo> request) {
      if (!request.f()) {
         Log.e("ReviewManager", "Review error", this.task.d());
         AnalyticsKt.logError(String.valueOf(request.d()));
         // The callback also runs on failure, so the caller carries on without a review.
         Function0 callback = this.callback;
         if (callback != null) {
            callback.invoke();
         }

      } else {
         ReviewInfo reviewInfo = (ReviewInfo) request.e();
         d.e.b.f.a.e.c reviewService = this.reviewService;
         Activity activity = this.activity;
         // Throws NullPointerException before any activity is started if reviewService is null.
         Objects.requireNonNull(reviewService);
         Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
         intent.putExtra("confirmation_intent", reviewInfo.a());
         intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
         d.e.b.f.a.g.n_2 completionSource = new d.e.b.f.a.g.n_2<>();
         // completionSource goes into the result receiver, and its task completionSource.a is the
         // one listened to below.
         intent.putExtra("result_receiver", new d.e.b.f.a.e.b(reviewService.b, completionSource));
         activity.startActivity(intent);
         d.e.b.f.a.g.r_2 flowTask = completionSource.a;
         ReviewFlowListener flowListener = new ReviewFlowListener<>(this);
         Executor executor = d.e.b.f.a.g.e.a;
         flowTask.b.a(new d.e.b.f.a.g.g<>(executor, flowListener));
         flowTask.c();
      }
   }

   public ReviewRequestListener(d.e.b.f.a.g.r_2 task, Function0 callback, d.e.b.f.a.e.c reviewService, Activity activity) {
      this.task = task;
      this.callback = callback;
      this.reviewService = reviewService;
      this.activity = activity;
   }
}
