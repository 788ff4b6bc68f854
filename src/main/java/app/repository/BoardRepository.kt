/*
 * Records a solved level and pays out its gems. LevelCompletionJob runs first on the IO
 * dispatcher. Only if it does not return an error are the snapshot's bonus and level gems
 * credited, as two labelled transactions passed to GemsRepository.addGems in one call.
 */
package app.repository

import app.common.Result as Resource
import app.network.BoardService
import com.priredex.evrovel.models.GamePlaySnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BoardRepository(
    val service: BoardService,
    val userGamePlayRepo: UserGamePlayRepository,
    val levelsRepo: LevelsRepository,
    val gemsRepo: GemsRepository
) {


    suspend fun markCurrentLevelAsSolved(gamePlaySnapshot: GamePlaySnapshot): Resource<Unit> {

        val level = gamePlaySnapshot.currentLevel
        val result = withContext(Dispatchers.IO) {
            LevelCompletionJob(userGamePlayRepo, gamePlaySnapshot)()
        }
        // The completion job's error is returned unchanged, so no gems are credited for a level
        // whose completion was not recorded.
        if (result is Resource.Error) {
            return result
        }

        val gemsTransactions = arrayOf(
            GemsTransaction(gamePlaySnapshot.bonusGems, "Bonus for $level"),
            GemsTransaction(gamePlaySnapshot.levelGems, "Completion for $level"),
        )
        return gemsRepo.addGems(*gemsTransactions).let {
            Resource.Success(Unit)
        }
    }

}
