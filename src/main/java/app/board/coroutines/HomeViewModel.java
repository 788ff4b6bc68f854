package app.board.coroutines;

import app.common.BaseViewModel;
import app.repository.GemsRepository;
import app.repository.LevelsRepository;
import app.repository.SignInRepository;
import app.repository.UserGamePlayRepository;

public final class HomeViewModel extends BaseViewModel {

   /**
    * None of these six holders is assigned a value in this class.
    */
   public final l.p.q_2<Integer> gems = new l.p.q_2<>();
   public final l.p.q_2<Integer> level = new l.p.q_2<>();
   public final l.p.q_2<Boolean> signedIn = new l.p.q_2<>();
   public final l.p.q_2<Integer> stars = new l.p.q_2<>();
   public final l.p.q_2<Boolean> loading = new l.p.q_2<>();
   public final l.p.q_2<Boolean> showError = new l.p.q_2<>();

   public HomeViewModel(UserGamePlayRepository userRepo, GemsRepository gemsRepo, SignInRepository signInRepo, LevelsRepository levelsRepo) {
      super(true);
   }

   @Override
   public void onCleared() {
   }
}
