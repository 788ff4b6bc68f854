package app.board.coroutines;

import app.common.BaseViewModel;
import app.level.model.Leaderboard;
import app.repository.GemsRepository;
import app.repository.ServiceHolder;
import app.repository.UserGamePlayRepository;

public final class LeaderboardViewModel extends BaseViewModel {

   /**
    * All three holders start without a value, and nothing in this class assigns one.
    */
   public final l.p.q_2<Integer> gems = new l.p.q_2<>();
   public final l.p.q_2<Integer> rank = new l.p.q_2<>();
   public final l.p.q_2<Leaderboard> leaderboard = new l.p.q_2<>();

   public LeaderboardViewModel(GemsRepository gemsRepo, UserGamePlayRepository userGamePlayRepo, ServiceHolder leaderboardRepo) {
      super(false, 1);
   }
}
