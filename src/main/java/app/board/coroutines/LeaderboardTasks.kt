/*
 * Starts the leaderboard load in viewModelScope and returns its Job; the screen learns the outcome
 * only by observing leaderboard or the error messages.
 */
@file:JvmName("LeaderboardTasks")

package app.board.coroutines

import androidx.lifecycle.viewModelScope
import app.common.Result
import app.repository.getTop10LeaderBoard
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Loads the top 10 ranks and the user's own rank into leaderboard; a failure goes to the error
 * messages.
 */
fun LeaderboardViewModel.loadLeaderboard(): Job = viewModelScope.launch {
    when (val result = leaderboardRepo.getTop10LeaderBoard()) {
        is Result.Success -> leaderboard.value = result.value
        is Result.Error -> postError(result.errorMsg)
    }
}
