/*
 * Home-screen work, each task launched as a view model coroutine that returns its Job. Results
 * come back either through a caller's callback (firstPlay, creditAdReward) or by setting the view
 * model's gems, stars, currentLevel, levelsComingSoon, userState and showLinkButton values.
 * Failures go to postError.
 */
@file:JvmName("HomeTasks")

package app.board.coroutines

import androidx.lifecycle.viewModelScope
import app.common.Result
import common.UserState
import app.level.model.Outcome
import app.level.model.UnlockRuleChain
import app.repository.GemsTransaction
import app.repository.NextGameLevelCoroutine
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The first-play task: whether the user's next level may be played, passed to [action] with the
 * reason when it may not.
 */
fun HomeViewModel.firstPlay(action: (allowed: Boolean, message: String?) -> Unit): Job = viewModelScope.launch {
    val userLog = userRepo.getUserLevelsLog()
    if (userLog is Result.Error) {
        action(false, "failed to load user data")
        return@launch
    }
    // Reached only when the load did not return an error.
    val progress = (userLog as Result.Success).value
    val levelConfig = levelsRepo.getLevelConfigById(progress.nextLevel)
    if (levelConfig is Result.Error) {
        action(false, "Failed to download level configuration")
        return@launch
    }
    // Only the first line of a failure message reaches action: "Locked\nneeds 3 stars" gives
    // "Locked".
    when (val result = UnlockRuleChain(progress).checkUnlock((levelConfig as Result.Success).value)) {
        is Outcome.Success -> action(true, null)
        is Outcome.Failure -> action(false, result.message.split("\n").first())
    }
}

/**
 * The refresh-data task: gems, stars and the next level. Past the last level (-1) only
 * levelsComingSoon is set. Failures go to the error messages.
 */
fun HomeViewModel.refreshData(): Job = viewModelScope.launch {
    // The three loads run one after another in the same coroutine; a failed one posts its message
    // and the rest still run.
    when (val result = gemsRepo.loadGems(false)) {
        is Result.Success -> gems.value = result.value
        is Result.Error -> postError(result.errorMsg)
    }
    when (val result = userRepo.getTotalUserStar()) {
        is Result.Success -> stars.value = result.value
        is Result.Error -> postError(result.errorMsg)
    }
    when (val result = NextGameLevelCoroutine(userRepo)()) {
        is Result.Success -> {
            // For -1, levelsComingSoon turns true and currentLevel keeps its old value; for 7,
            // levelsComingSoon turns false and currentLevel becomes 7.
            levelsComingSoon.value = result.value == -1
            if (result.value != -1) currentLevel.value = result.value
        }
        is Result.Error -> postError(result.errorMsg)
    }
}

/**
 * The refresh-user task: the account state and the link button, which shows only for an anonymous
 * user.
 */
fun HomeViewModel.refreshUser(): Job = viewModelScope.launch {
    val user = FirebaseAuth.getInstance().currentUser
    // With no signed-in user both values are false; an anonymous user gets a state that is not
    // linked and a shown link button.
    userState.value = UserState(user != null && !user.isAnonymous)
    showLinkButton.value = user != null && user.isAnonymous
}

/**
 * Credits a rewarded video's gems to the user; [isSuccessful] hears the result, and gems shows
 * the new total.
 */
fun HomeViewModel.creditAdReward(amount: Int, isSuccessful: (Boolean) -> Unit): Job = viewModelScope.launch {
    // On success gems takes the total the repository returns rather than adding amount locally.
    when (val result = gemsRepo.addGems(GemsTransaction(amount, "Ad Reward - store"))) {
        is Result.Success -> {
            gems.value = result.value
            isSuccessful(true)
        }
        is Result.Error -> {
            // The repository's own message is replaced by a fixed one.
            postError("Failed to credit gems")
            isSuccessful(false)
        }
    }
}
