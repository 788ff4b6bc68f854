/*
 * Updates the welcome screen's next button as pages change: the last index of
 * WelcomeActivity.PAGES shows "Get Started" and any other page shows "Next".
 */
package app.board.observers;

import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import app.common.CoroutineUtils;
import kotlin.collections.ArraysKt;

import com.priredex.evrovel.R;
import com.priredex.evrovel.activities.WelcomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomePageChangeCallback extends ViewPager2.OnPageChangeCallback {
   public WelcomePageChangeCallback(WelcomeActivity activity) {
      this.activity = activity;
   }

   public final WelcomeActivity activity;

   @Override
   public void onPageSelected(int position) {
      Button nextButton = (Button)this.activity.findViewCached(R.id.welcomeNextBtn);
      Intrinsics.checkNotNullExpressionValue(nextButton, "welcomeNextBtn");
      // e.g. with three pages the last index is 2, so only position 2 shows "Get Started".
      nextButton.setText(position == ArraysKt.getLastIndex(WelcomeActivity.PAGES) ? "Get Started" : "Next");
   }
}
