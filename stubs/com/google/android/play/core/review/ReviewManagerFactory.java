// Stand-in for Play Core (1.x) in-app review ReviewManagerFactory: the request and the flow both complete.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            public Task<ReviewInfo> requestReviewFlow() {
                return new Task<ReviewInfo>(new ReviewInfo() {
                }) {
                };
            }

            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                // Completes without showing anything; the real flow may show the review dialog
                // first.
                return new Task<Void>(null) {
                };
            }
        };
    }
}
