/*
 * Sets up the list and the message view, then observes the view model's leaderboard and error
 * messages before starting the load. Each leaderboard value hides the message and gives the list a
 * new adapter. Each error puts the message into the leaderboard_failed text and shows it.
 */
package com.priredex.evrovel.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priredex.evrovel.R;

import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;

import app.adapters.LeaderboardAdapter;
import app.board.coroutines.LeaderboardTasks;
import app.board.coroutines.LeaderboardViewModel;
import app.common.BaseActivity;
import app.common.CoroutineUtils;
import app.level.model.Leaderboard;

import kotlin.jvm.internal.Reflection;

/**
 * The leaderboard, opened from the home screen: the top ranks, then the user's own rank when it
 * is not among them; a failed request shows its message instead.
 */
public final class LeaderboardActivity extends BaseActivity {
    public LeaderboardViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        // Koin resolves the view model by its class, with ViewModelStoreFactory(this) supplying
        // the store.
        viewModel = (LeaderboardViewModel) ActivityExtKt.getViewModel(this, null, null, new ViewModelStoreFactory(this),
                Reflection.getOrCreateKotlinClass(LeaderboardViewModel.class), null);

        final RecyclerView listView = findViewById(R.id.leaderboardListView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        final TextView messageView = findViewById(R.id.leaderboardMessageTxt);

        viewModel.leaderboard.observe(this, new Observer<Leaderboard>() {
            @Override
            public void onChanged(Leaderboard leaderboard) {
                // GONE, so the list gets the message's space.
                CoroutineUtils.hide(messageView, true);
                // A fresh adapter for each value replaces the old rows outright.
                listView.setAdapter(new LeaderboardAdapter(leaderboard.completeList));
            }
        });
        viewModel.getErrorMessages().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // message fills the string resource's format argument.
                messageView.setText(getString(R.string.leaderboard_failed, message));
                CoroutineUtils.show(messageView);
            }
        });
        // Starts after both observers are registered; the outcome arrives only through them.
        LeaderboardTasks.loadLeaderboard(viewModel);
    }
}
