/*
 * Buys a hint with gems. The cost is deducted first and only then is a word searched for. A found
 * word is highlighted and logged as took_hint. Otherwise the cost is refunded and failed_hint is
 * logged. The board refreshes in both cases.
 */
package app.board.coroutines

import android.os.Bundle
import app.common.Result
import app.repository.GemsTransaction
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.priredex.evrovel.viewModel.BoardViewModel

// Region: BoardViewModel.requestToShowHint
suspend fun BoardViewModel.requestToShowHint() {
    // The cost is read once, so the same amount is both charged and, if needed, refunded.
    val cost = getPlayableBoard().hintCost

    // 1) Charge gems first
    val hintMessage = "show hint: Level ${currentLevelLive.value}"
    val chargeRes = boardRepository.gemsRepo.deductGems(GemsTransaction(cost, hintMessage))
    // If the charge fails, no search, refresh or analytics event happens.
    if (chargeRes is Result.Error) {
        postError(chargeRes.errorMessage)
        return
    }

    // 2) If charged, attempt to find and highlight a word
    val result = findWordBlocks()
    if (result != null) {
        highlightedBlocks.value = result
        val logParams = Bundle().apply { putInt("cost", cost) }
        Firebase.analytics.logEvent("took_hint", logParams)
        refreshBoard()
    } else {
        // 3) Refund on failure
        val failMsg = "failed to show hint:" +
                "${currentLevelLive.value}/${wordTextLive.value}/${boardManager.status}"
        val refundRes = boardRepository.gemsRepo.addGems(GemsTransaction(cost, failMsg))
        // A failed refund is only reported; the failure event and the board refresh still run.
        if (refundRes is Result.Error) {
            postError("Failed to refund hint cost")
        }

        val logParams = Bundle().apply { putString("msg", failMsg) }
        Firebase.analytics.logEvent("failed_hint", logParams)
        refreshBoard()
    }
}
// End of Region: BoardViewModel.requestToShowHint
