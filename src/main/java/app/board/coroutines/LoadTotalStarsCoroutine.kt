/*
 * Loads the user's level log, keeps it in levelInfo and copies its totalStars into bonusStars;
 * loadTotalStars runs exactly the same step.
 */
package app.board.coroutines

import android.util.Log
import app.common.Result
import app.level.model.UserProgress
import com.priredex.evrovel.viewModel.BoardViewModel

// Region: BoardViewModel.loadTotalStarsAndUserLog
suspend fun BoardViewModel.loadTotalStarsAndUserLog() {
    val userLog = userRepository.getUserLevelsLog()

    // On error the failure is only logged and the function returns, so levelInfo and bonusStars
    // keep their earlier values.
    if (userLog is Result.Error){
        Log.e("BoardViewModel", "failed to load stars", userLog.exception)
        return
    }

    val successLog = (userLog as Result.Success<UserProgress>).value
    levelInfo = successLog
    bonusStars = successLog.totalStars
}
// End of Region: BoardViewModel.loadTotalStarsAndUserLog

// The name BoardViewModel uses for this step
suspend fun BoardViewModel.loadTotalStars() = loadTotalStarsAndUserLog()
