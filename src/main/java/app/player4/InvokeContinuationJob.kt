/*
 * Runs the given suspend continuation and returns its result unchanged.
 */
package app.player4

internal suspend fun invokeContinuationJob(continuation: suspend () -> Any): Any {
    return continuation()
}
