/*
 * Adapts the receiver's maybeNeedSubscription() into a no-argument Boolean function.
 */
package net.soldenia.core.services.player.exoplayer

internal class NeedSubscriptionCheck(private val receiver: IExoPlayer) : () -> Boolean {
    override fun invoke(): Boolean {
        return receiver.maybeNeedSubscription()
    }
}
