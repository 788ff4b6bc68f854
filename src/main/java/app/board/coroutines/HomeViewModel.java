package app.board.coroutines;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import app.common.BaseViewModel;
import common.UserState;
import app.repository.GemsRepository;
import app.repository.LevelsRepository;
import app.repository.ReauthCancelListener;
import app.repository.ReauthFailureListener;
import app.repository.SignInRepository;
import app.repository.SignInSuccessListener;
import app.repository.UserGamePlayRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeViewModel extends BaseViewModel {

   /**
    * None of these six holders is assigned a value in this class.
    */
   public final MutableLiveData<Integer> gems = new MutableLiveData<>();
   public final MutableLiveData<Integer> currentLevel = new MutableLiveData<>();
   public final MutableLiveData<Boolean> signedIn = new MutableLiveData<>();
   public final MutableLiveData<Integer> stars = new MutableLiveData<>();
   public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
   public final MutableLiveData<Boolean> showError = new MutableLiveData<>();
   /**
    * The home screen's state, filled by the tasks in HomeTasks.kt: gems and stars are the totals,
    * currentLevel the user's next level, userAnonymous whether the current user is anonymous,
    * levelsComingSoon true once the user is past the last level, showLinkButton true while the user
    * is anonymous, accountLinked each Google link result, message the error messages.
    */
   public final MutableLiveData<Boolean> userAnonymous = new MutableLiveData<>();
   public final MutableLiveData<String> message = getErrorMessages();
   public final MutableLiveData<UserState> userState = new MutableLiveData<>();
   public final MutableLiveData<Boolean> levelsComingSoon = new MutableLiveData<>();
   public final MutableLiveData<Boolean> showLinkButton = new MutableLiveData<>();
   public final MutableLiveData<Boolean> accountLinked = new MutableLiveData<>();

   public final UserGamePlayRepository userRepo;
   public final GemsRepository gemsRepo;
   public final SignInRepository signInRepo;
   public final LevelsRepository levelsRepo;

   public HomeViewModel(UserGamePlayRepository userRepo, GemsRepository gemsRepo, SignInRepository signInRepo, LevelsRepository levelsRepo) {
      super(true);
      this.userRepo = userRepo;
      this.gemsRepo = gemsRepo;
      this.signInRepo = signInRepo;
      this.levelsRepo = levelsRepo;
   }

   /**
    * Links the anonymous user with the Google account, then saves the user. Every result is
    * reported on the main thread through accountLinked and a refreshed user state.
    */
   public final void linkWithGoogle(GoogleSignInAccount account, FirebaseUser user) {
      startLoading("Linking user account with google");
      Function2<Boolean, Exception, Unit> callback = (linked, error) -> {
         finishLoading();
         HomeTasks.refreshUser(this);
         accountLinked.setValue(linked);
         if (error != null) {
            postError(error.getMessage() != null ? error.getMessage() : "Failed to link user with google");
         }
         return Unit.INSTANCE;
      };
      AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
      user.linkWithCredential(credential)
              .addOnSuccessListener(TaskExecutors.MAIN_THREAD, new SignInSuccessListener<>(signInRepo, user, callback))
              .addOnFailureListener(TaskExecutors.MAIN_THREAD, new ReauthFailureListener(callback))
              .addOnCanceledListener(TaskExecutors.MAIN_THREAD, new ReauthCancelListener(callback));
   }

   @Override
   public void onCleared() {
   }
}
