/*
 * Adapts the receiver's canFallbackToOtt() into a no-argument Boolean function.
 */
package net.soldenia.core.services.player.exoplayer

internal class CanFallbackToOttCheck(private val receiver: IExoPlayer) : () -> Boolean {
    override fun invoke(): Boolean {
        return receiver.canFallbackToOtt()
    }
}
