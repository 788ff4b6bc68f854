package app.board.coroutines;

import androidx.lifecycle.LiveData;

import app.common.BaseViewModel;
import app.repository.SignInRepository;

public final class SignInViewModel extends BaseViewModel {

   public final SignInRepository signInRepository;
   public final l.p.q_2<Boolean> signedInData;
   public final LiveData<Boolean> signedIn;

   public SignInViewModel(SignInRepository signInRepository) {
      super(false, 1);
      this.signInRepository = signInRepository;
      this.signedInData = new l.p.q_2<>();
      // Both fields hold the same object. AnonymousSignInCallback writes through signedInData, and
      // others read signedIn.
      this.signedIn = this.signedInData;
   }
}
