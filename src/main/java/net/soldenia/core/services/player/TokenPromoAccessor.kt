/*
 * Reads and writes tokenPromo on the given player instance.
 */
package net.soldenia.core.services.player

internal class TokenPromoAccessor(private val player: IExoPlayer) {

    fun get() = player.tokenPromo

    fun set(value: String) {
        player.tokenPromo = value
    }
}
