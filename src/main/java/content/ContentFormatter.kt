package content

import app.badge2.ComposeLambdaDispatcher
import net.soldenia.core.repository.model.PlaybackCipher

/**
 * The store build's settings, copied into AppConfig by OqeeApplication.onCreate.
 */
object ContentFormatter {
    /** Picks the store's entry from the app versions (ComposeLambdaDispatcher body 9). */
    val primaryFlow = ComposeLambdaDispatcher(9)

    /** Picks the store's link from a deep link (ComposeLambdaDispatcher body 12). */
    val secondaryFlow = ComposeLambdaDispatcher(12)

    val supportedCiphers: List<PlaybackCipher> = listOf(PlaybackCipher.CENC, PlaybackCipher.CBCS)
}
