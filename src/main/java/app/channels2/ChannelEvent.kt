package app.channels2

/**
 * One-shot event of the player's channel list (toast, zap, more info, replay, subscribe, close), handled by
 * app.channels3.ChannelEventHandler. Zap and ToastMessage are Java classes, so this is abstract, not sealed.
 */
abstract class ChannelEvent {
    /** Asks the channel list to close; the handler shows its dialog. */
    object Close : ChannelEvent()
}

/** The channel list changed; the selection was cleared before it is sent. */
object ChannelListChanged : ChannelEvent()
