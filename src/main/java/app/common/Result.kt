package app.common

import app.common.AnalyticsKt.logError
import com.google.firebase.firestore.FirebaseFirestore

sealed class Result<out T: Any> {
    companion object {
        fun <T : Any> success(value: T) = Success(value)
    }

    data class Success<out T : Any>(val value: T) : Result<T>()

    data class Error constructor(
        var errorMsg: String,
        val ex: Exception?, // can be nullable
        val errorCode: Int? = null // can be nullable
    ) : Result<Nothing>() {
        val errorMessage: String get() = errorMsg
        val exception: Exception? get() = ex
        val message: String get() = errorMsg

        /**
         * Every Error logs its message as soon as it is built.
         */
        init {
            logError(errorMsg)
        }
    }
}

/** Other names callers use for a success value. */
val <T : Any> Result.Success<T>.result: T get() = value
val <T : Any> Result.Success<T>.data: T get() = value

/** Kotlin callers' forms of ErrorMapperKt.toErrorResult and FirestoreKt.getFirestore. */
fun Exception.toErrorResult(): Result.Error = ErrorMapperKt.toErrorResult(this)
fun getFirestore(): FirebaseFirestore = FirestoreKt.getFirestore()
