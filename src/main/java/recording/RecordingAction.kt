package recording

/** What the user is asked to do when a recording is refused. */
sealed interface RecordingAction
