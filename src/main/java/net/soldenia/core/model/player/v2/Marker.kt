/*
 * Models a labelled playback span between two positions, with a display duration and a type.
 * autoSkip takes the type's flag unless the caller passes one, so a Skip marker can still be built
 * with autoSkip true. The nested sealed NextContent interface describes what plays next, either a
 * Vod or a Replay entry.
 */
package net.soldenia.core.model.player.v2

import kotlin.time.Duration
import media.PlaybackPosition2

data class Marker(
    val label: String,
    val startTime: PlaybackPosition2,
    val endTime: PlaybackPosition2,
    val displayDuration: Duration,
    val type: Type,
    val autoSkip: Boolean = type.autoSkip
) {

    /** This describes what is the type of the marker (and its default autoSkip). */
    sealed class Type(val autoSkip: Boolean) {
        data object Skip : Type(autoSkip = false)
        /**
         * Defaulting to true means a NextContent marker auto-skips unless autoSkip is overridden.
         */
        data object NextContent : Type(autoSkip = true)
    }

    /**
     * This is separate from Type.NextContent despite the shared name; only the Vod variant carries
     * an offerId.
     */
    sealed interface NextContent {
        val id: String
        val contentId: String
        val collectionId: String?
        val duration: Duration
        val title: String
        val thumbnailUrl: String

        data class Vod(
            override val id: String,
            override val contentId: String,
            override val collectionId: String?,
            override val duration: Duration,
            override val title: String,
            override val thumbnailUrl: String,
            val offerId: String?,
        ) : NextContent

        data class Replay(
            override val id: String,
            override val contentId: String,
            override val collectionId: String?,
            override val duration: Duration,
            override val title: String,
            override val thumbnailUrl: String,
        ) : NextContent
    }
}
