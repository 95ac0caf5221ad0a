package content

import app.badge2.ComposeLambdaDispatcher
import net.soldenia.core.repository.model.DeepLink
import net.soldenia.core.repository.model.PlaybackCipher
import net.soldenia.core.repository.model.PlaybackPlatform
import stream.StreamQuality

/**
 * The store build's settings, copied into AppConfig by OqeeApplication.onCreate.
 */
object ContentFormatter {
    /** Picks the store's entry from the app versions (ComposeLambdaDispatcher body 9). */
    val primaryFlow = ComposeLambdaDispatcher(9)

    /** Picks the store's link from a deep link (ComposeLambdaDispatcher body 12). */
    val secondaryFlow = ComposeLambdaDispatcher(12)

    val supportedCiphers: List<PlaybackCipher> = listOf(PlaybackCipher.CENC, PlaybackCipher.CBCS)

    /** The platform named to the API when asking for playback info: the store build. */
    val playbackPlatform = PlaybackPlatform.ANDROID_TV_STORE

    val kind = ContentKind.DEFAULT

    /**
     * Whether the player preview runs while the user has not set it (PreviewSettings); the settings
     * show that unset state as disabled (SettingsMenuPresenter.buildStatusText).
     */
    const val playerPreviewDefault = false

    /** The quality played until the user picks one in settings. */
    val defaultQuality = StreamQuality.TV_AUTO

    /** The store's link among a content's external links; null when it has none. */
    fun formatDeepLink(link: DeepLink): String? = link.androidStore
}
