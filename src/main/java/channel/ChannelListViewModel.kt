package channel

import app.coroutine.CoroutineScopeHolder
import app.ui.model.UiChannel
import app.util2.ChannelMappings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService

class ChannelListViewModel(
        private val contract: ChannelContract,
        private val defaultDispatcher: CoroutineDispatcher,
        internal val ioDispatcher: CoroutineDispatcher,
        internal val mainDispatcher: CoroutineDispatcher,
        private val channelEpgService: ChannelEpgService,
        internal val userRepository: UserRepository,
) : CoroutineScopeHolder() {
    /**
     * Pending save job; cancelled on every update so only the latest list gets saved.
     */
    private var lastUpdateJob: Job? = null

    // The last saved state of the channels
    private var channels: List<UiChannel> = emptyList()

    // Any locally updated selection not persisted yet
    internal var pendingChannels = channels

    // The running load of the channel list; the fragment cancels it when it pauses
    internal var fetchJob: Job? = null

    // A tile's check box changed: the channel comes with its new checked state
    internal fun onChannelClicked(channel: UiChannel) {
        launch { ChannelSelectionUpdate(channel) }
    }

    // The favourites could not be fetched: the list stays as it is
    internal fun onFetchError(exception: ApiException) = contract.showMessage(R.string.general_error)

    // Lists every channel, checked when its id is among [favoriteIds]
    internal fun refreshChannels(favoriteIds: List<String>) {
        fetchJob?.cancel()
        fetchJob = launch {
            val numbersChannels = channelEpgService.getNumbersChannels()
            initChannels(numbersChannels.map { (number, channel) ->
                ChannelMappings.toUiChannel(channel, number, true) { channel.id in favoriteIds }
            })
        }
    }

    /**
     * The own scope is cancelled first, so the final save must run in GlobalScope to outlive it.
     */
    override fun cancel() {
        super.cancel()
        lastUpdateJob?.cancel()

        // launch a last save job in case pending changes are not yet saved
        GlobalScope.launch { refreshChannels(pendingChannels) }
    }

    internal suspend fun initChannels(list: List<UiChannel>) {
        val initialChannels = withContext(defaultDispatcher) {
            // Unsaved local selections win over incoming entries with the same id; order follows
            // the incoming list.
            list.map { channel -> pendingChannels.find { it.id == channel.id } ?: channel }
        }
        channels = list
        updateChannels(initialChannels)
    }

    // Persists the selection and reports the outcome to the contract
    internal suspend fun refreshChannels(channels: List<UiChannel>) {
        // Nothing to save and no message when the list already matches the saved state.
        if (this.channels == channels) return
        val channelIds = withContext(defaultDispatcher) { channels.filter { it.isChecked }.map { it.id } }
        // Any exception counts as a failed save and shows the failure message.
        val saved = try {
            withContext(ioDispatcher) { userRepository.postFavoriteChannelIds(channelIds) }
        } catch (e: Exception) {
            false
        }
        if (saved) {
            // Saved state advances only on success, so a failed list is saved again on the next
            // update.
            this.channels = channels
        }
        // string resource ids of the success and failure messages
        val messageRes = if (saved) R.string.channel_list_saved else R.string.channel_list_save_failed
        withContext(mainDispatcher) { contract.showMessage(messageRes) }
    }

    suspend fun updateChannels(channels: List<UiChannel>) {
        pendingChannels = channels
        lastUpdateJob?.cancel()
        if (this.channels != pendingChannels) {
            lastUpdateJob = launch { refreshChannels(pendingChannels) }
        }
        // Listeners get the new list even when no save is needed.
        withContext(mainDispatcher) { contract.onChannelsUpdated(channels) }
    }
}
