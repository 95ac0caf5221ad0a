/*
 * Exposes the receiver's logInfo as a (tag, msg) function.
 */
package net.soldenia.core.services.player.exoplayer

private class LogInfoCallback(private val receiver: IExoPlayer) : (String, String) -> Unit {
    override fun invoke(tag: String, msg: String) {
        receiver.logInfo(tag, msg)
    }
}
