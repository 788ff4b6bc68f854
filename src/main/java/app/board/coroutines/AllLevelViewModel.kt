/*
 * Holds the level-select screen's state: level progress, gem and star totals, Google link status
 * and sign-in status, each exposed as read-only LiveData over a mutable holder. Public calls
 * launch work in viewModelScope and hand this view model to top-level suspend functions in the
 * package. Those functions write results back into its state and report failures through
 * postError.
 */
package app.board.coroutines

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.level.model.LevelRepository
import app.repository.GemsRepository
import app.repository.LevelsRepository
import app.repository.ReauthCancelListener
import app.repository.ReauthFailureListener
import app.repository.SignInRepository
import app.repository.SignInSuccessListener
import app.repository.UserGamePlayRepository
import app.common.BaseViewModel
import app.common.Result as Resource
import com.google.firebase.auth.AuthResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch

class AllLevelViewModel(
    val gemsRepo: GemsRepository,
    val userGamePlayRepo: UserGamePlayRepository,
    val levelsRepo: LevelsRepository,
    val signInRepo: SignInRepository
) : BaseViewModel(true) {

    /**
     * levelsState and totalStarsState are internal because loadLevels in this package writes them;
     * the others change only inside this class.
     */
    private val totalGemsState = MutableLiveData<Int>()
    internal val totalStarsState = MutableLiveData<Int>()
    internal val levelsState = MutableLiveData<LevelRepository>()
    private val linkedState = MutableLiveData<Boolean>()
    private val signedInState = MutableLiveData<Boolean>()

    @JvmField
    val totalGems: LiveData<Int> = totalGemsState
    @JvmField
    val totalStars: LiveData<Int> = totalStarsState
    @JvmField
    val levels: LiveData<LevelRepository> = levelsState
    @JvmField
    val linked: LiveData<Boolean> = linkedState
    val signedIn: LiveData<Boolean> = signedInState

    fun loadLevels() {
        // The argument selects the top-level suspend loadLevels rather than this member, so this
        // does not recurse.
        viewModelScope.launch { loadLevels(this@AllLevelViewModel) }
    }

    fun creditDailyReward(amount: Int, isSuccessful: (Boolean) -> Unit) {
        viewModelScope.launch { creditDailyRewardCoroutine(this@AllLevelViewModel, amount, isSuccessful) }
    }

    fun creditAdReward(amount: Int, isSuccessful: (Boolean) -> Unit) {
        viewModelScope.launch { creditAdRewardCoroutine(this@AllLevelViewModel, amount, isSuccessful) }
    }

    fun updateSignedIn() {
        val user = Firebase.auth.currentUser
        // Signed in means a non-anonymous user; with no current user the comparison is null ==
        // false, which gives false.
        signedInState.value = user?.isAnonymous == false
    }


    fun linkGoogleAccount(account: GoogleSignInAccount, authUser: FirebaseUser) {
        startLoading("Linking user account with google")
        // All three task listeners receive this callback, so loading ends and sign-in state is
        // refreshed on any outcome; the first argument becomes the linked flag, and any error is
        // logged and posted.
        val callback: (Boolean, e: Exception?) -> Unit = { exists, error ->
            finishLoading()
            updateSignedIn();
            linkedState.value = exists;
            error?.let {
                Log.e("MainActivityViewModel", it.toString())
                postError(it.message ?: "Failed to link user with google");
            }
        }

        // Only the ID token is used; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(account.getIdToken(), null)

        // Success, failure and cancellation are all reported on the main thread
        authUser.linkWithCredential(credential)
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD, SignInSuccessListener<AuthResult>(signInRepo, authUser,callback))
            .addOnFailureListener(TaskExecutors.MAIN_THREAD, ReauthFailureListener(callback))
            .addOnCanceledListener(TaskExecutors.MAIN_THREAD, ReauthCancelListener(callback))
    }

    fun loadTotalGems() {
        viewModelScope.launch {
            // Also called after each successful reward credit, so the shown total follows the new
            // balance.
            when (val gems = gemsRepo.loadGems(false)) {
                is Resource.Error -> postError("Failed to load gems");
                is Resource.Success -> totalGemsState.value = gems.value;
            }
        }
    }

}
