/*
 * Records a finished level as a fixed sequence of steps. First it commits one Firestore batch
 * holding the level's log document and its star field. Only after that is awaited does it update
 * the repository's play cache. Then it pushes the user's total stars to the leaderboard. Any
 * exception thrown along the way becomes a Result.Error.
 */
package app.repository

import android.os.Bundle
import app.common.Result
import app.common.getFirestore
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.WriteBatch
import com.google.firebase.ktx.Firebase
import com.priredex.evrovel.models.GamePlaySnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.util.Date

class LevelCompletionJob(
	private val repository: UserGamePlayRepository,
	private val snapshot: GamePlaySnapshot,
) {

	suspend operator fun invoke() = execute()

	suspend fun execute(): Result<Unit> {
		return try {
			// 1. Write the level log and the level stars in one batch
			val logCollectionRef = repository.getGamePlayDoc()
				.collection("logs")
				.document("level-${snapshot.currentLevel}")
			val gameDocRef = repository.getGamePlayDoc()
			val currentLevel = snapshot.currentLevel
			val batchStats = hashMapOf<String, Any>(
				"end_time" to Date(),
				"star" to snapshot.achievedStars,
				"ver" to 2
			)
			// The field name carries the level number, so level 7 writes "star_lvl-7". Because of
			// the merge, star fields for other levels are left in place.
			val starStats = hashMapOf<String, Any>(
				"star_lvl-${currentLevel}" to (snapshot.achievedStars)
			)
			getFirestore().runBatch(
				BatchWriteAction(
					logCollectionRef,
					batchStats,
					gameDocRef,
					starStats
				)
			).await()

			// 2. Update user stars
			repository.updateUserPlayCache(currentLevel, star = snapshot.achievedStars)

			// 3. Update leaderboard
			val totalStars = repository.getTotalUserStar()
			// Only a successful total reaches the leaderboard, and that update runs on IO. A
			// failed total logs an analytics event with the user id or a placeholder, and the job
			// still returns Success.
			if (totalStars is Result.Success) {
				withContext(Dispatchers.IO) {
					repository
						.leaderboardRepo
						.UpdateUserScoreContinuation(totalStars.value)
				}
			} else {
				val user = repository.getAuthUserId2()
				val bundle = Bundle()
				bundle.putString("userId", user ?: "No User Id")
				Firebase.analytics.logEvent("failed_to_updated_suer_Score", bundle)
			}

			Result.Success(Unit)
		} catch (e: Exception) {
			Result.Error(
				errorMsg = e.message ?: "Failed to mark current level as completed",
				ex = e
			)
		}
	}

	private class BatchWriteAction(
		private val logDocRef: DocumentReference,
		private val batchStats: HashMap<String, Any>,
		private val gameDocRef: DocumentReference,
		private val starStats: HashMap<String, Any>,
	) : WriteBatch.Function {
		override fun apply(batch: WriteBatch?) {
			// SetOptions.merge writes only the listed fields and keeps the document's other
			// fields. The !! throws if Firestore passes a null batch.
			batch!!.set(logDocRef, batchStats, SetOptions.merge())
			batch.set(gameDocRef, starStats, SetOptions.merge())
		}
	}
}
