/*
 * One listener class for two home buttons, chosen by id; other ids do nothing. Case 0 copies the
 * home intent's extras into the level-list intent before launching it.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.priredex.evrovel.activities.AllLevelActivity;
import com.priredex.evrovel.activities.LeaderboardActivity;
import com.priredex.evrovel.activities.MainActivity;

/**
 * The home screen's navigation: 0 opens the level list with the home screen's extras (the daily
 * reward only the first time), 1 the leaderboard.
 */
public final class MainNavigationClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int id;

    public MainNavigationClickListener(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        if (id == 0) {
            Intent intent = new Intent(activity, AllLevelActivity.class);
            if (activity.getIntent().getExtras() != null) {
                intent.putExtras(activity.getIntent().getExtras());
                // The daily reward is handed on once.
                activity.getIntent().removeExtra("DAILY_REWARD");
            }
            activity.startActivity(intent);
        } else if (id == 1) {
            // Opens the leaderboard with no extras.
            activity.startActivity(new Intent(activity, LeaderboardActivity.class));
        }
    }
}
