package app.scheduling

/** Outcome of a recording request. */
sealed interface RecordingTask {
    data object Success : RecordingTask
    data object Failure : RecordingTask
}
