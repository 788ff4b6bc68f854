/*
 * Loads the signed-in user's per-level star records from their Firestore "game-play" document and
 * keeps them in a lock-guarded in-memory cache. getUserLevelsLog fills the cache on the first
 * successful read, and getTotalUserStar reports the star total from that result.
 * updateUserPlayCache edits the cached copy in place, so it needs an earlier load that stored a
 * value. Both cache methods take the same mutex, so a load and an update never overlap.
 */
package app.repository

import app.common.Result
import app.common.getFirestore
import app.level.model.LevelLog
import app.level.model.LockedHolder
import app.level.model.UserProgress
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class UserGamePlayRepository(
    val levelsRepo: LevelsRepository,
    val leaderboardRepo: LeaderboardRepository,
) {
    private val userPlayCache: LockedHolder<UserProgress> = LockedHolder()

    private fun getAuthUserId(): String? {
        return FirebaseAuth.getInstance().currentUser?.uid
    }


    fun getAuthUserId2() = getAuthUserId()

    /**
     * The !! throws when no user is signed in; getUserLevelsLog's catch turns that into
     * Result.Error.
     */
    fun getGamePlayDoc(): DocumentReference {
        val userId = getAuthUserId()

        return getFirestore().collection("game-play")
            .document(userId!!)
    }

    suspend fun getTotalUserStar(): Result<Int> {
        // An error from the load is passed through unchanged.
        return when (val res = getUserLevelsLog()) {
            is Result.Error -> res
            is Result.Success -> {
                Result.Success(res.value.totalStars)
            }
        }

    }

    suspend fun getUserLevelsLog(): Result<UserProgress> = withContext(Dispatchers.IO) {
        // The mutex makes concurrent callers wait for one Firestore read; later callers get
        // the cached value.
        // Taken before the try, so a caller cancelled while waiting unlocks nothing
        userPlayCache.mutex.lock()
        try {
            var userProgress = userPlayCache.value
            if (userProgress == null) {
                val document = getGamePlayDoc()
                val snapshot = document.get().await()
                if (!snapshot.exists())
                    // A missing document gives empty progress but is not cached, so the next call
                    // reads Firestore again.
                    return@withContext Result.Success(UserProgress(mutableListOf()))

                // A key such as "star_lvl-12" gives level 12 and its stored number as stars; a
                // non-numeric suffix or non-long value drops that entry.
                val levelsLogs = snapshot.data?.keys
                    ?.filter { it.startsWith("star_lvl-") }
                    ?.mapNotNull { key ->
                        key.replace("star_lvl-", "").toIntOrNull()
                    }
                    ?.mapNotNull { level ->
                        snapshot.getLong("star_lvl-$level")?.let {
                            LevelLog(level, it.toInt())
                        }
                    } ?: emptyList()

                userProgress = UserProgress(
                    levelsLogs.toMutableList()
                )

                userPlayCache.value = userProgress

            }
            Result.Success(userProgress)

        } catch (e: Exception) {
            Result.Error(e.message ?: "error: getUserLevelsLog", e)
        } finally {
            userPlayCache.unlock()
        }
    }

    suspend fun updateUserPlayCache(levelId: Int, star: Int) {
        userPlayCache.mutex.lock()
        try {
            // With no cached value the !! throws, and the catch below leaves the cache empty.
            val cache = userPlayCache.value!!
            cache.levelLogs[levelId] = LevelLog(levelId, star)
            cache.updateNextLevel()
            cache.updateTotalStars()
        } catch (e: Exception) {
            // Drop the cache so it is reloaded on the next read
            userPlayCache.value = null
        } finally {
            userPlayCache.unlock()
        }

    }
}
