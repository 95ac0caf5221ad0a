package net.soldenia.core.services.player.exoplayer

/**
 * Forwards both string arguments unchanged, in order, to the receiver's logInfo.
 */
private class LogInfoCallback(private val receiver: IExoPlayer) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        receiver.logInfo(p1, p2)
    }
}
