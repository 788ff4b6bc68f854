/*
 * Keeps the pager dots in step with tab selection. The newly selected tab gets the selected dot,
 * the tab losing selection gets the default dot, and reselecting changes nothing. The activity
 * serves as the context for loading the drawables.
 */
package app.board.observers;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.priredex.evrovel.R;
import com.priredex.evrovel.activities.WelcomeActivity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PagerDotTabListener implements TabLayout.OnTabSelectedListener {
   public PagerDotTabListener(WelcomeActivity welcomeActivity) {
      this.activity = welcomeActivity;
   }

   @Override
   public void onTabReselected(@NotNull TabLayout.Tab tab) {
      Intrinsics.checkNotNullParameter(tab, "tab");
   }

   @Override
   public void onTabUnselected(@NotNull TabLayout.Tab tab) {
      Intrinsics.checkNotNullParameter(tab, "tab");
      tab.setIcon(ContextCompat.getDrawable(this.activity, R.drawable.default_pager_dot));
   }

   @Override
   public void onTabSelected(@NotNull TabLayout.Tab tab) {
      Intrinsics.checkNotNullParameter(tab, "tab");
      tab.setIcon(ContextCompat.getDrawable(this.activity, R.drawable.selected_pager_dot));
   }
   public final WelcomeActivity activity;

}
