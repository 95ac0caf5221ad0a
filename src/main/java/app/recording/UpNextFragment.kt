package app.recording

/**
 * A stepped screen that holds the recording copy step two fragments down
 * (RecordCopyStepFragment's title goes one step back through it).
 */
interface UpNextFragment {
    fun onStepBack()
}
