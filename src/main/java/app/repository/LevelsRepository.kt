/*
 * Holds the level service client and the mutexes and caches that the getMaxLevel and
 * getAllLevelsConfig extensions use, and looks up one level's config in the full cached list.
 */
package app.repository

import com.priredex.evrovel.models.SerializedLevelConfig
import app.network.LevelsService
import app.common.Result as Resource
import app.common.data
import kotlinx.coroutines.sync.Mutex

class LevelsRepository constructor(
    val levelServiceAPI: LevelsService,
) {
    /**
     * Each cache has its own lock, so a max-level fetch never waits on a config fetch.
     */
    val maxLevelMutex = Mutex()
    val levelsMutex = Mutex()

    // Cached after the first successful fetch
    var maxLevel: Int? = null
    var levelConfigs: List<SerializedLevelConfig>? = null

    suspend fun getLevelConfig(levelId: Int) = getLevelConfigById(levelId)

    suspend fun getLevelConfigById(levelId: Int): Resource<SerializedLevelConfig> {
        return try {
            val allLevelsConfig = getAllLevelsConfig()
            if (allLevelsConfig is Resource.Error) {
                return allLevelsConfig
            }
            val levelConfigs = (allLevelsConfig as Resource.Success<List<SerializedLevelConfig>>).data

            // Matches on the level field, so levelId 5 returns the first config whose level is 5;
            // no match throws, and the catch below turns that into an Error.
            return Resource.Success(levelConfigs.find {
                it.level == levelId
            } ?: throw Exception("Config not found for level $levelId"))
        } catch (e: Exception) {
            return Resource.Error(e.message ?: "Failed: getLevelConfigById", e, null)
        }

    }
}
