package app.marker

/** A marker's skip: hands the marker's end time to [onSkip], which seeks there. */
class MarkerSkipAction(
    private val onSkip: (Long) -> Unit,
    private val endTimeMs: Long,
) : () -> Unit {
    override fun invoke() {
        onSkip(endTimeMs)
    }
}
