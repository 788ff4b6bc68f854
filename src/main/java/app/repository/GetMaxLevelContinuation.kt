/*
 * Fetches the highest level from the levels service once under a mutex, then returns the cached
 * value, turning any failure into an error result.
 */
package app.repository

import android.util.Log
import app.common.Result as Resource
import com.priredex.evrovel.utils.toErrorResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LevelsRepository.getMaxLevel(): Resource<Int> = withContext(Dispatchers.IO) {
    // Taken before the try, so a caller cancelled while waiting unlocks nothing
    maxLevelMutex.lock()
    try {
        if (maxLevel == null) {
            val response = levelServiceAPI.getMaxLevel()
            // A null body throws here, so maxLevel stays null and the next call fetches again.
            maxLevel = response.body()!!.level
        }

        Resource.success(maxLevel!!)
    } catch (e: Exception) {
        Log.d("TAG", e.message ?: "error: getMaxLevel")
        e.toErrorResult()
    } finally {
        maxLevelMutex.unlock()
    }
}
