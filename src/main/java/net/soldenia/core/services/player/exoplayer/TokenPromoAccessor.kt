package net.soldenia.core.services.player.exoplayer

/**
 * Reads and writes go straight through to the receiver's tokenPromo; a missing one reads as "".
 */
internal class TokenPromoAccessor(private val receiver: IExoPlayer) {
    fun get(): String {
        return receiver.tokenPromo.orEmpty()
    }

    fun set(value: String?) {
        receiver.tokenPromo = value
    }
}
