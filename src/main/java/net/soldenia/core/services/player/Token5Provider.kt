/*
 * Returns the player's token5, or an empty string when it is null.
 */
package net.soldenia.core.services.player

internal class Token5Provider(private val player: IExoPlayer) : () -> String {
    override fun invoke(): String {
        return player.getToken5().orEmpty()
    }
}
