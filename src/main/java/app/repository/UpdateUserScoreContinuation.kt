/*
 * Sends the signed-in Firebase user's score to the leaderboard service, and fetches the top ten
 * ranks with that user's own rank, mapped to a Leaderboard model. Each call catches every
 * Exception and returns an error result; a failed score update also logs an analytics event
 * carrying the user id.
 */
package app.repository

import android.util.Log
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.priredex.evrovel.models.dto.TopRankRequestInfo
import com.priredex.evrovel.models.dto.UpdateScoreInfo
import app.level.model.Leaderboard
import app.common.Result as Resource
import com.priredex.evrovel.utils.toErrorResult

suspend fun LeaderboardRepository.updateUserScore(score: Int): Resource<Unit> {
    return try {
        val user = Firebase.auth.currentUser!!
        val data = UpdateScoreInfo(
            score = score,
            userId = user.uid,
            userName = user.displayName ?: ""
        )

        val response = service.updateScore(data)
        // The body is only checked for null, so a null response body becomes an error rather than
        // success.
        response.body()!!

        Resource.success(Unit)
    } catch (e: Exception) {
        // currentUser is read again with a safe call because a missing user may be the very
        // failure being handled.
        val userId = Firebase.auth.currentUser?.uid
        Firebase.analytics.logEvent("failed_to_updated_suer_Score") {
            param("userId", userId ?: "No User Id")
        }
        Log.d("LeaderboardRepository", e.message ?: "error: getTop10LeaderBoard")
        return e.toErrorResult()
    }
}

/** The name the level completion job calls [updateUserScore] by. */
suspend fun LeaderboardRepository.UpdateUserScoreContinuation(score: Int) = updateUserScore(score)

/**
 * The top 10 ranks and the signed-in user's own rank.
 */
suspend fun LeaderboardRepository.getTop10LeaderBoard(): Resource<Leaderboard> {
    return try {
        val user = Firebase.auth.currentUser!!
        val response = service.getTopRanks(TopRankRequestInfo(10, user.uid))
        Resource.success(response.body()!!.convertToLeaderBoardModel())
    } catch (e: Exception) {
        Log.d("LeaderboardRepository", e.message ?: "error: getTop10LeaderBoard")
        e.toErrorResult()
    }
}
