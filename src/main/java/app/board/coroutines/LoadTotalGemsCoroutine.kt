/*
 * Reads the gem count from the gems repository and publishes it to gemCount on success; on failure
 * it logs the message and posts it as an error.
 */
package app.board.coroutines

import android.util.Log
import app.common.Result
import com.priredex.evrovel.viewModel.BoardViewModel

// Region: BoardViewModel.loadTotalGems
suspend fun BoardViewModel.loadTotalGems() {
    val gems = boardRepository.gemsRepo.getGems(false)
    when (gems) {
        is Result.Success -> {
            gemCount.value = gems.value
        }

        is Result.Error -> {
            Log.e("BoardViewModel", gems.errorMessage)
            postError(gems.errorMessage)
        }
    }
}
// End of Region: BoardViewModel.loadTotalGems
