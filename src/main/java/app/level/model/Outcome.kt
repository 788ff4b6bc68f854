/*
 * Two-case result, where only Failure carries a message.
 */
package app.level.model

sealed class Outcome {
    class Success : Outcome()
    class Failure(
        @JvmField val message: String
    ) : Outcome()
}
