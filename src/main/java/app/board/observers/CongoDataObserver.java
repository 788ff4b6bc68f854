/*
 * Observes the board's congratulation data. A non-null value ends the round at once and posts
 * CongratsDialogRunnable on the board view with a 500 ms delay to show the result dialog. A null
 * value only dismisses any congratulation dialog.
 */
package app.board.observers;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.priredex.evrovel.R;
import com.priredex.evrovel.activities.BoardActivity;
import com.priredex.evrovel.viewModel.BoardViewModel;

public final class CongoDataObserver<T> implements Observer {
  public final BoardActivity activity;

  public CongoDataObserver(BoardActivity boardActivity) {
    this.activity = boardActivity;
  }

  @Override
  public void onChanged(Object obj) {
    BoardViewModel.CongoData congoData = (BoardViewModel.CongoData) obj;
    if (congoData != null) {
      this.activity.onRoundEnded();
      ((RecyclerView) this.activity.findCachedViewById(R.id.playBoard)).postDelayed(new CongratsDialogRunnable(this, congoData), 500L);
    } else {
      BoardActivity.dismissCongratsDialog(this.activity);
    }
  }
}
