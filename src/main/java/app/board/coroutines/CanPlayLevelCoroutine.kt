package app.board.coroutines

import app.common.Result
import app.level.model.Outcome
import app.level.model.UnlockRuleChain
import app.level.model.UserProgress
import com.priredex.evrovel.models.SerializedLevelConfig
import com.priredex.evrovel.viewModel.BoardViewModel

// Region: BoardViewModel.canPlayCurrentLevel
suspend fun BoardViewModel.canPlayCurrentLevel(
    action: (allowed: Boolean, message: String?) -> Unit
) {
    // On a failed user log, the callback gets false and loading ends here; no level config is
    // fetched.
    val userLog = userRepository.getUserLevelsLog()
    if (userLog is Result.Error) {
        action(false, "failed to load user data")
        finishLoading()
        return
    }

    val successLog = (userLog as Result.Success<UserProgress>).value
    // first game mode plays a chosen level, second one continues with the next level
    val floorLevel = when (gameMode.ordinal) {
        // Mode 0 uses specificBoardLevel as the level id; it must be non-null here or this throws.
        0 -> specificBoardLevel!!
        1 -> successLog.nextLevel
        else -> throw NoWhenBranchMatchedException()
    }
    val levelConfig = levelsRepository.getLevelConfigById(floorLevel)
    if (levelConfig is Result.Error) {
        postError(levelConfig.errorMessage)
        action(false, "Failed to download level configuration")
    } else {
        val chain = UnlockRuleChain(successLog)
        val result = chain.checkUnlock((levelConfig as Result.Success<SerializedLevelConfig>).value)
        if (result is Outcome.Success)
            action(true, null)
        else if (result is Outcome.Failure)
            // Only the first line of a multi-line failure message reaches the callback; any other
            // Outcome type never calls it.
            action(false, result.message.split("\n").first())
    }
    // Runs after both branches, so loading ends whether the config download failed or not.
    finishLoading()
}
// End of Region: BoardViewModel.canPlayCurrentLevel
