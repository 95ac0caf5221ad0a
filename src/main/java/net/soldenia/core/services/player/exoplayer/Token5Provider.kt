package net.soldenia.core.services.player.exoplayer

/**
 * Reads the token on each call rather than capturing it at construction; a missing token reads as "".
 */
internal class Token5Provider(private val receiver: IExoPlayer) : () -> String {
    override fun invoke(): String {
        return receiver.getToken5().orEmpty()
    }
}
