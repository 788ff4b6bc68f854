package app.repository

import app.common.Result as Resource
import app.common.result
import app.level.model.UserProgress as UserGamePlayLogs
import com.google.firebase.firestore.FirebaseFirestoreException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Определяет номер текущего уровня игрока.
 *
 * [repository] - репозиторий игрового процесса пользователя, через него запрашиваются
 * журнал игрока и максимальный доступный уровень.
 */
class NextGameLevelCoroutine(private val repository : UserGamePlayRepository) {

    suspend operator fun invoke() = coroutineScope {
        try {
            /* Запрос журнала игрока. */
            val userLevelsInfoRequest = async { repository.getUserLevelsLog() }

            val nextGameLevel = async { repository.levelsRepo.getMaxLevel() }

            /* Оба запроса идут параллельно, сначала ждём максимальный уровень, затем журнал игрока. */
            val nextGameLevelValue = nextGameLevel.await()
            val userLevelsInfo = userLevelsInfoRequest.await()

            // The max-level error is checked first, so when both requests fail, that error is the
            // one returned.
            if (nextGameLevelValue is Resource.Error) return@coroutineScope nextGameLevelValue
            if (userLevelsInfo is Resource.Error) {
                return@coroutineScope userLevelsInfo
            }

            /**
             * Если следующий уровень игрока больше максимального доступного уровня,
             * возвращается -1, иначе номер следующего уровня.
             * */
            val currentGameId = (userLevelsInfo as Resource.Success<UserGamePlayLogs>).result.nextLevel
                .let {
                    // The comparison is strict, so a next level equal to the maximum is still
                    // returned. With a maximum of 10, next level 10 gives 10 and 11 gives -1.
                    if ((nextGameLevelValue as Resource.Success<Int>).result < it) -1
                    else it
                }

            Resource.Success(currentGameId)
        } catch (e : Exception) {
            // A Firestore offline failure gets a fixed message instead of the exception text.
            if (e is FirebaseFirestoreException && (e.message ?: "").contains("Failed to get document because the client is offline")) {
                Resource.Error("Failed to download current game level", e, null)
            } else Resource.Error(e.message?:"Failed to get Current game level", e, null)
        }
    }

}
