/*
 * Shows the congratulation dialog for one round's data after CongoDataObserver's delay. It plays
 * the congrats sound, notifies the activity that a result is shown, and closes any earlier
 * congratulation dialog. It then builds a new CongratsDialog from the data and a next-level flag,
 * shows it, and stores it in the activity so a later dismissal can find it.
 */
package app.board.observers;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.priredex.evrovel.activities.BoardActivity;
import com.priredex.evrovel.viewModel.BoardViewModel;

import app.widgets.CongratsDialog;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

public final class CongratsDialogRunnable implements Runnable {
  public final CongoDataObserver observer;
  public final BoardViewModel.CongoData data;

  public CongratsDialogRunnable(CongoDataObserver congoDataObserver, BoardViewModel.CongoData congoData) {
    this.observer = congoDataObserver;
    this.data = congoData;
  }

  @Override
  public final void run() {
    ((MediaPlayer) this.observer.activity.congratsSound.getValue()).start();
    this.observer.activity.onResultShown();
    BoardActivity.dismissCongratsDialog(this.observer.activity);
    BoardActivity activity = this.observer.activity;
    BoardViewModel.CongoData data = this.data;
    BoardViewModel viewModel = activity.getViewModel();
    CongratsDialog congratsDialog = new CongratsDialog();
    Bundle bundle = new Bundle();
    // canGoToNextLvl is false only when the current level equals totalGameLevels. For example,
    // level 20 of 20 gives false and level 19 gives true; areEqual also treats two nulls as equal,
    // which gives false.
    bundle.putBoolean("canGoToNextLvl", !Intrinsics.areEqual(viewModel.totalGameLevels, viewModel.getCurrentLevelLive().getValue()));
    bundle.putParcelable("data", data);
    congratsDialog.setArguments(bundle);
    FragmentManager fragmentManager = this.observer.activity.getSupportFragmentManager();
    Intrinsics.checkNotNullExpressionValue(fragmentManager, "this@BoardActivity.supportFragmentManager");
    congratsDialog.show(fragmentManager, "congratulation");
    activity.congratulationDialog = congratsDialog;
  }
}
