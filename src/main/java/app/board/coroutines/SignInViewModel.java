/*
 * Sign-in screen state: signedInData is the writable holder that AnonymousSignInCallback sets, and
 * signedIn exposes it read-only.
 */
package app.board.coroutines;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.BaseViewModel;
import app.repository.SignInRepository;

public final class SignInViewModel extends BaseViewModel {

   public final SignInRepository signInRepository;
   public final MutableLiveData<Boolean> signedInData;
   public final LiveData<Boolean> signedIn;

   public SignInViewModel(SignInRepository signInRepository) {
      super(false);
      this.signInRepository = signInRepository;
      this.signedInData = new MutableLiveData<>();
      // This is the same object, so observers of signedIn see every value set on signedInData.
      this.signedIn = this.signedInData;
   }
}
