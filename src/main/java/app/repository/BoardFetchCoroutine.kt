/*
 * Loads a playable board for one level on the IO dispatcher. The board response and the level
 * config are fetched concurrently, then the board body is serialized with the config into a
 * Result. Any exception, including one for a negative level, is logged and returned as an error
 * result instead of being thrown.
 */
package app.repository

import android.util.Log
import com.priredex.evrovel.models.SerializedLevelConfig
import com.priredex.evrovel.models.SerializedPlayableBoard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.common.Result
import app.common.toErrorResult

class BoardFetchCoroutine(
    private val repository: BoardRepository,
    private val level: Int
) {

    /**
     * Invoke syntax lets an instance be called like a function, with the same result as fetch.
     */
    suspend operator fun invoke() = fetch()

    suspend fun fetch(): Result<SerializedPlayableBoard> = withContext(Dispatchers.IO) {
        try {
            // Level 0 is accepted; only negative values fail here.
            if (level < 0)
                throw Exception("Level can't be negative. $level")

            // board and level config are loaded in parallel
            val (boardResponse, result) = coroutineScope {
                val boardFetchTask = async {
                    repository.service.getBoardByLevel(level)
                }
                val configFetchTask = async {
                    repository.levelsRepo.getLevelConfig(level)
                }

                // coroutineScope rethrows a failed fetch here, inside the try, instead of failing
                // the whole withContext
                val boardResponse = boardFetchTask.await()
                val result = configFetchTask.await()
                boardResponse to result
            }
            // A failed config is returned unchanged, and the board response is then discarded.
            if (result is Result.Error) return@withContext result

            val config = (result as Result.Success<SerializedLevelConfig>).value
            // A null body makes the !! throw, which the catch turns into an error result.
            val board = boardResponse.body()!!.serialize(config)
            Result.Success(board)
        } catch (e: java.lang.Exception) {
            Log.d("BoardRepository", e.message ?: "error: getNewBoard")
            e.toErrorResult()
        }
    }
}
