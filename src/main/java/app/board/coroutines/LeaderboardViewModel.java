/*
 * Leaderboard screen state: observable gems, rank and Leaderboard values, plus the ServiceHolder
 * passed in as leaderboardRepo. Like the account and sign-in view models, it passes false to
 * BaseViewModel.
 */
package app.board.coroutines;

import androidx.lifecycle.MutableLiveData;

import app.common.BaseViewModel;
import app.level.model.Leaderboard;
import app.repository.GemsRepository;
import app.repository.ServiceHolder;
import app.repository.UserGamePlayRepository;

public final class LeaderboardViewModel extends BaseViewModel {

   public final MutableLiveData<Integer> gems = new MutableLiveData<>();
   public final MutableLiveData<Integer> rank = new MutableLiveData<>();
   public final MutableLiveData<Leaderboard> leaderboard = new MutableLiveData<>();
   public final ServiceHolder leaderboardRepo;

   public LeaderboardViewModel(GemsRepository gemsRepo, UserGamePlayRepository userGamePlayRepo, ServiceHolder leaderboardRepo) {
      super(false);
      this.leaderboardRepo = leaderboardRepo;
   }
}
