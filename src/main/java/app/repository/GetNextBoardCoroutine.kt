/*
 * Loads the board for the user's next level. NextGameLevelCoroutine finds the level number on the
 * IO dispatcher, and BoardFetchCoroutine then fetches the board for that number. Every failure is
 * logged and returned as an error result rather than thrown, including an error result from the
 * level lookup.
 */
package app.repository

import android.util.Log
import app.common.Result as Resource
import app.common.toErrorResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import com.priredex.evrovel.models.SerializedPlayableBoard

class GetNextBoardCoroutine(private val repository: BoardRepository) {

    suspend operator fun invoke(): Resource<SerializedPlayableBoard> {
        return try {

            val levelResult = withContext(Dispatchers.IO) {
                NextGameLevelCoroutine(repository.userGamePlayRepo)()
            }

            if (levelResult is Resource.Error) {
                // Thrown so the single catch below logs and converts it like any other failure.
                throw levelResult.exception
                    ?: Exception("Failed to load current level")
            }
            val levelNum = (levelResult as Resource.Success<Int>).value

            coroutineScope {
                BoardFetchCoroutine(repository, levelNum)()
            }
        } catch (e: Exception) {
            Log.d("BoardRepository", e.message ?: "error: getNewBoard")
            e.toErrorResult()
        }
    }

}
