/*
 * Runnable form of BoardActivity.onBoardSettled for the activity given at construction, so that
 * call can be posted or delayed.
 */
package app.board.observers;

import com.priredex.evrovel.activities.BoardActivity;

public final class BoardFinishRunnable implements Runnable {
  public final BoardActivity activity;

  public BoardFinishRunnable(BoardActivity boardActivity) {
    this.activity = boardActivity;
  }

  @Override
  public final void run() {
    BoardActivity.onBoardSettled(this.activity);
  }
}
