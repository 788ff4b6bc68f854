package app.repository

import android.util.Log
import com.priredex.evrovel.models.SerializedLevelConfig
import app.common.Result as Resource
import com.priredex.evrovel.utils.toErrorResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LevelsRepository.getAllLevelsConfig(): Resource<List<SerializedLevelConfig>> = withContext(Dispatchers.IO) {
    // The lock is held across the network call, so concurrent callers wait and reuse the first
    // result.
    // Taken before the try, so a caller cancelled while waiting unlocks nothing
    levelsMutex.lock()
    try {
        if (levelConfigs == null) {
            val response = levelServiceAPI.getAllLevels()
            // A failed fetch leaves the cache null, so the next call retries.
            levelConfigs = response.body()!!.serialize()
        }

        Resource.success(levelConfigs!!)
    } catch (e: Exception) {
        Log.d("TAG", e.message ?: "error: getAllLevels")
        e.toErrorResult()
    } finally {
        levelsMutex.unlock()
    }
}
