package app.player4

/**
 * Run for each selected channel number (collectLatest, so a newer number cancels it): restarts the
 * watch for the end of the live programme, which reports the programme's end to the stats.
 */
internal class ResumeAction(private val viewModel: LivePlayerViewModel) : suspend (Int?) -> Unit {
    override suspend fun invoke(channelNumber: Int?) {
        programEndWatcher(viewModel)
    }
}
