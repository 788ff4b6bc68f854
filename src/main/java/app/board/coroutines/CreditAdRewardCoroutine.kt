/*
 * Adds amount gems as an ad reward; an Error posts a message and reports false, otherwise the
 * total is refreshed and true reported.
 */
package app.board.coroutines

import app.repository.GemsTransaction
import app.common.Result as Resource

suspend fun creditAdRewardCoroutine(
    viewModel: AllLevelViewModel,
    amount: Int,
    isSuccessful: (Boolean) -> Unit
) {
    val result = viewModel.gemsRepo.addGems(
        GemsTransaction(amount, "Ad Reward - store")
    )
    if (result is Resource.Error) {
        viewModel.postError("Failed to credit gems")
        isSuccessful(false)
        return
    }
    viewModel.loadTotalGems()
    // loadTotalGems launches its own coroutine, so true is reported before the new total arrives.
    isSuccessful(true)
}
