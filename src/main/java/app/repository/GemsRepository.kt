/*
 * Keeps a cached gem balance for the signed-in user, backed by the users/{uid}/rewards/gems
 * Firestore document. addGems and deductGems each force a fresh load first, then save through
 * SaveGemsCoroutine on the IO dispatcher. Only after that save succeeds do they apply the same
 * values to the cached count. loadGems reads the document's value field into the cache, and
 * getGems forwards to it.
 */
package app.repository

import app.common.Result as Resource
import app.common.getFirestore
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class GemsRepository {

    /**
     * Null until a load succeeds; the !! uses below rely on loadGems having set it first.
     */
    private var gemsCount: Int? = null

    /**
     * Throws if no user is signed in, because of the !! on currentUser.
     */
    internal fun getGemsDocRef() =
        getFirestore()
            .collection("users")
            .document(FirebaseAuth.getInstance().currentUser!!.uid)
            .collection("rewards")
            .document("gems")


    suspend fun addGems(vararg gemsTransactions: GemsTransaction): Resource<Int> {
        val loadOp = loadGems(true)
        if (loadOp is Resource.Error) return Resource.Error(loadOp.message, loadOp.exception)

        val saveOp = withContext(Dispatchers.IO) {
            SaveGemsCoroutine(this@GemsRepository, *gemsTransactions)()
        }
        if (saveOp is Resource.Error) return Resource.Error(saveOp.message, saveOp.exception)

        // The cache moves by each transaction's value, e.g. a count of 10 with +3 and +5 becomes
        // 18, matching the increments written to the document.
        gemsTransactions.forEach {
            gemsCount = gemsCount!! + it.transactionValue
        }
        return Resource.Success(gemsCount!!)
    }

    suspend fun deductGems(gemsTransaction: GemsTransaction): Resource<Int> {
        val loadOp = loadGems(true)
        if (loadOp is Resource.Error) return Resource.Error(loadOp.message, loadOp.exception)

        // Deductions are stored as negative values
        val deduction = if (gemsTransaction.transactionValue > 0)
            GemsTransaction(-gemsTransaction.transactionValue, gemsTransaction.comment)
        else gemsTransaction

        // The check uses the magnitude, so a request of 5 or -5 against a balance of 4 fails
        // before anything is written.
        if ((gemsCount ?: 0) < kotlin.math.abs(deduction.transactionValue)) {
            val exception = Exception("Not enough gems")
            return Resource.Error(exception.message!!, exception, null)
        }

        val saveOp = withContext(Dispatchers.IO) {
            SaveGemsCoroutine(this@GemsRepository, deduction)()
        }
        if (saveOp is Resource.Error) return Resource.Error(saveOp.message, saveOp.exception)

        gemsCount = gemsCount!! + deduction.transactionValue
        return Resource.Success(gemsCount!!)
    }

    suspend fun getGems(forced: Boolean) = loadGems(forced)

    suspend fun loadGems(forced: Boolean): Resource<Int> {
        return withContext(Dispatchers.IO) {
            // forced skips the cache; a missing document or value field is read as 0.
            if (gemsCount == null || forced) {
                 return@withContext try {
                     val gemsSnapshot = getGemsDocRef().get().await()
                     val value = gemsSnapshot.getLong("value")?.toInt() ?: 0
                     gemsCount = value
                     Resource.Success(gemsCount ?: 0)
                 } catch (e: Exception) {
                     Resource.Error(e.message ?: "Failed to load gems", e, null)
                 }
            }

            return@withContext Resource.Success(gemsCount!!)
        }
    }
}
