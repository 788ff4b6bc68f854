/*
 * View model that keeps the given SignInRepository and passes false to BaseViewModel; it adds no
 * behaviour of its own.
 */
package app.board.coroutines;

import app.common.BaseViewModel;
import app.repository.SignInRepository;

public final class AccountViewModel extends BaseViewModel {

   public final SignInRepository signInRepository;

   public AccountViewModel(SignInRepository signInRepository) {
      super(false);
      this.signInRepository = signInRepository;
   }
}
