/*
 * Sets the starting icon of each welcome-pager tab when TabLayoutMediator builds the tabs. The tab
 * at the pager's current item gets the selected dot and every other tab gets the default dot.
 * PagerDotTabListener swaps the same two drawables when the selection changes.
 */
package app.board.observers;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.priredex.evrovel.R;
import com.priredex.evrovel.activities.WelcomeActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PagerDotTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
   public PagerDotTabConfigurator(WelcomeActivity activity) {
      this.activity = activity;
   }


   public final WelcomeActivity activity;

   @Override
   public final void onConfigureTab(@NotNull TabLayout.Tab tab, int position) {
      Intrinsics.checkNotNullParameter(tab, "tab");
      ViewPager2 pager = (ViewPager2)this.activity.findViewCached(R.id.welcomeViewPager);
      Intrinsics.checkNotNullExpressionValue(pager, "welcomeViewPager");
      Drawable drawable;
      // e.g. with three pages and the pager on item 0, tab 0 gets the selected dot and tabs 1 and
      // 2 get the default dot.
      if(pager.getCurrentItem() == position) {
         Context context = this.activity;
         drawable = ContextCompat.getDrawable(context, R.drawable.selected_pager_dot);
      } else {
         Context context = this.activity;
         drawable = ContextCompat.getDrawable(context, R.drawable.default_pager_dot);
      }
      tab.setIcon(drawable);
   }

}
