package app.board.coroutines

import androidx.lifecycle.viewModelScope
import app.common.Result
import com.priredex.evrovel.models.GamePlaySnapshot
import com.priredex.evrovel.viewModel.BoardViewModel
import kotlinx.coroutines.launch

// Region: BoardViewModel.onLevelComplete
/** Level completion flow: marks the level as solved, refreshes the board and reloads stars and user log. */
suspend fun BoardViewModel.onLevelComplete(playData: GamePlaySnapshot) {
    val result = boardRepository.markCurrentLevelAsSolved(playData)

    // A sync failure only sets the error message; the board is still refreshed afterwards.
    if (result is Result.Error) {
        errorMessage.value = "Failed to sync with server"
    }

    refreshBoard()

    // Launched separately, so this function returns without waiting for stars and user log to
    // reload.
    viewModelScope.launch { loadTotalStarsAndUserLog() }
}
// End of Region: BoardViewModel.onLevelComplete
