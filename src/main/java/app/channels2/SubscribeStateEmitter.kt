package app.channels2

import app.ui.model.LockState

internal class SubscribeStateEmitter(private val viewModel: PlayerViewModel, private val channel: UiPlayerChannelData) {
    /**
     * Identity check on lockState: unlocked records, anything else asks to subscribe.
     */
    suspend fun emit() {
        viewModel.eventChannel.emit(if (channel.lockState === LockState.UNLOCKED) ChannelRecord(channel) else ShowSubscribe(channel.channelId))
    }
}
