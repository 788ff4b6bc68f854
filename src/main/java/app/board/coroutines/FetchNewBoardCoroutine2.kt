package app.board.coroutines

import app.common.Result
import app.repository.BoardFetchCoroutine
import app.repository.GetNextBoardCoroutine
import com.priredex.evrovel.models.SerializedPlayableBoard
import com.priredex.evrovel.viewModel.BoardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Region: BoardViewModel.fetchNewBoard
/** Board fetch pipeline: repository fetch for the current game mode, message playback, and board init handoff. */
suspend fun BoardViewModel.fetchNewBoard(replayBoard: Boolean) {
    // Total level count is loaded before the board fetch, whichever mode is used.
    loadTotalGameLevels()

    val boardResource = when (gameMode.ordinal) {
        // Mode 0 needs a non-null specificBoardLevel; mode 1 fetches the next board on the IO
        // dispatcher.
        0 -> BoardFetchCoroutine(boardRepository, specificBoardLevel!!).fetch()
        1 -> withContext(Dispatchers.IO) { GetNextBoardCoroutine(boardRepository)() }
        else -> throw NoWhenBranchMatchedException()
    }
    // Loading ends before the result check, so error and success paths both clear it.
    finishLoading()
    if (boardResource is Result.Error) {
        errorMessage.value = boardResource.errorMessage.ifBlank { "something went wrong" }
    } else {
        val board = (boardResource as Result.Success<SerializedPlayableBoard>).value
        val messageList = MessageProvider.getMessages(board.level, firstRun, replayBoard, false)
        playCurrentMessages(messageList) {
            // Runs in a new Main scope not tied to viewModelScope, so it is not cancelled with the
            // view model.
            CoroutineScope(Dispatchers.Main).launch { makeBoard(board) }
        }
    }
}
// End of Region: BoardViewModel.fetchNewBoard
