/*
 * Handles the watch-ads tap in a TimeoutDialog. It shows the dialog's progress bar, disables the
 * earn-gems button and then runs the supplied action. Missing views are skipped, and the action
 * runs even when the dialog has no view.
 */
package app.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.priredex.evrovel.R;

import kotlin.jvm.functions.Function0;

public final class WatchAdsClickListener implements View.OnClickListener {
    public final TimeoutDialog owner;
    public final Function0 action;

    @Override
    public final void onClick(View v) {
        View view = this.owner.view;
        if (view != null) {
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.watch_Ads_progressbar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        View currentView = this.owner.view;
        if (currentView != null) {
            Button button = (Button) currentView.findViewById(R.id.watch_Ads_earn_gems);
            if (button != null) {
                button.setEnabled(false);
            }
        }

        // Called last, so the spinner and the disabled button are already in place before the
        // action starts.
        this.action.invoke();
    }

    public WatchAdsClickListener(TimeoutDialog owner, Function0 action) {
        this.owner = owner;
        this.action = action;
    }
}
