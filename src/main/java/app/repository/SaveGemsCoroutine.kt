/*
 * Writes gem transactions to Firestore in one batch. Each transaction becomes a new auto-ID
 * document in the gems document's transaction subcollection, holding its value, time and comment.
 * The gems document's value is also incremented by the same amount. Because the writes are
 * batched, they either all apply or none do.
 */
package app.repository

import app.common.Result as Resource
import app.common.getFirestore
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await
import java.util.Date

class SaveGemsCoroutine(
    private val gemsRepo: GemsRepository,
    private vararg val gemsToSave: GemsTransaction
) {

    suspend operator fun invoke(): Resource<Unit> {
        return try {
            val gemsRef = gemsRepo.getGemsDocRef()
            getFirestore().runBatch { batch ->
                gemsToSave.forEach {
                    val transactionRef = gemsRef.collection("transaction")
                        .document()
                    batch.set(
                        transactionRef,
                        mapOf(
                            "value" to it.transactionValue,
                            "time" to Date(),
                            "comment" to it.comment,
                        )
                    )

                    // With merge, the other fields of the gems document are kept, and the document
                    // is created if it does not exist yet.
                    batch.set(
                        gemsRef,
                        mapOf(
                            "value" to FieldValue.increment(it.transactionValue.toLong())
                        ),
                        SetOptions.merge()
                    )
                }
            }.await()
            Resource.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.message ?: "Failed save gems", e, null)
        }
    }

}
