package app.common

sealed class Result<out T: Any> {
    data class Success<out T : Any>(val value: T) : Result<T>()

    data class Error constructor(
        var errorMsg: String,
        val ex: Exception?, // can be nullable
        val errorCode: Int? = null // can be nullable
    ) : Result<Nothing>() {
        /**
         * Every Error logs its message as soon as it is built.
         */
        init {
            logError(errorMsg)
        }
    }
}
