package app.connection

/**
 * Loads the value that RefSuspendLambda stores in its captured ref.
 */
fun interface ValueSource {
    suspend fun load(): Any?
}
