package app.channels2

import app.ui.model.LockState
import kotlinx.coroutines.CoroutineScope

internal class SubscribeStateEmitter(private val viewModel: PlayerViewModel, private val channel: UiPlayerChannelData) : suspend (CoroutineScope) -> Unit {
    /**
     * Identity check on lockState: unlocked records, anything else asks to subscribe.
     */
    suspend fun emit() {
        viewModel.eventChannel.emit(if (channel.lockState === LockState.UNLOCKED) ChannelRecord(channel) else ShowSubscribe(channel.channelId))
    }

    /** Launched as a coroutine block (ActionDispatcher kind 27, the channel menu's record button). */
    override suspend fun invoke(scope: CoroutineScope) = emit()
}

