/*
 * Fetches every level config and the user's progress log in parallel. It then gives the view model
 * a LevelRepository built from both, plus the user's star total. If either fetch fails, its error
 * message is posted and that state is left unchanged.
 */
package app.board.coroutines

import app.level.model.LevelRepository
import com.priredex.evrovel.models.SerializedLevelConfig
import app.level.model.UserProgress as UserGamePlayLogs
import app.common.Result as Resource
import app.repository.LevelsRepository
import app.repository.getAllLevelsConfig
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// The level configs come from the repository's getAllLevelsConfig
private suspend fun LevelsRepository.getAllLevels() = getAllLevelsConfig()

suspend fun loadLevels(viewModel: AllLevelViewModel) {
    coroutineScope {
        // Both requests start at once; if either throws, coroutineScope cancels the other.
        val allLevelsConfigAsync = async {
            viewModel.levelsRepo.getAllLevels()
        }

        val userLevelsLogAsync = async {
            viewModel.userGamePlayRepo.getUserLevelsLog()
        }

        val allLevelsConfig = allLevelsConfigAsync.await()
        val userLevelsLog = userLevelsLogAsync.await()

        // Loading ends before the error checks, so it is cleared on failure too.
        viewModel.finishLoading()

        if (allLevelsConfig is Resource.Error) {
            viewModel.postError(allLevelsConfig.errorMessage);
            return@coroutineScope
        }

        if (userLevelsLog is Resource.Error) {
            viewModel.postError(userLevelsLog.errorMessage);
            return@coroutineScope
        }

        // Reached only when neither result was an Error.
        val levels = (allLevelsConfig as Resource.Success<List<SerializedLevelConfig>>).value
        val userLevels = (userLevelsLog as Resource.Success<UserGamePlayLogs>).value
        viewModel.levelsState.value = LevelRepository(levels, userLevels)
        viewModel.totalStarsState.value = userLevels.totalStars
    }
}
