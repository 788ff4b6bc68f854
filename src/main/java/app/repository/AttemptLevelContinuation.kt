/*
 * Counts an attempt at a level by merging into a per-level Firestore log document, such as level-3
 * for level 3, and returns Success or an Error result.
 */
package app.repository

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import app.common.Result as Resource
import kotlinx.coroutines.tasks.await
import java.util.Date

suspend fun UserGamePlayRepository.attemptLevel(currentLevel: Int): Resource<Unit> {
    return try {
        val gamePlayDoc = getGamePlayDoc()
        val levelLogDoc =
            gamePlayDoc.collection("logs")
                .document("level-$currentLevel")

        val logData = hashMapOf<String, Any>(
            "attempt" to FieldValue.increment(1),
            "start_time" to Date(),
            "level" to currentLevel
        )

        // Merge leaves other fields in place; increment makes attempt 1 on the first call and adds
        // one after that, while start_time and level are overwritten each time.
        levelLogDoc.set(logData, SetOptions.merge()).await()
        Resource.Success(Unit)
    } catch (e: Exception) {
        Resource.Error("Failed to attempt current level", e, null)
    }
}
