/*
 * Display state for the recording screen. Dates are epoch seconds, and recorded defaults to false.
 */
package app.recording

data class RecordingFragmentData(
    val thumbnailUrl: String?,
    val title: String?,
    val subtitle: String?,
    val duration: String?,
    val programStartDate: Long?,
    val recordingStartDate: Long,
    val programEndDate: Long?,
    val timingInfo: String?,
    val recorded: Boolean = false,
)
