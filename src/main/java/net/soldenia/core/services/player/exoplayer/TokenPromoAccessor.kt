package net.soldenia.core.services.player.exoplayer

/**
 * Reads and writes go straight through to the receiver's tokenPromo.
 */
private class TokenPromoAccessor(private val receiver: IExoPlayer) {
    fun get(): String {
        return receiver.tokenPromo
    }

    fun set(value: String) {
        receiver.tokenPromo = value
    }
}
