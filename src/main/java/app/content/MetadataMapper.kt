/*
 * Copies a content item's display fields into the player's metadata model, converting types where
 * they differ. The progress ring's logo and colour become the provider, resource flags become
 * resource texts and the duration in seconds becomes a Duration.
 */
package app.content

import app.ui.model.StrResource
import app.ui.model.UiText
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import net.soldenia.core.model.player.v2.PlayerData
import net.soldenia.core.repository.model.Casting

/**
 * Maps a [ContentItem2] into [PlayerData.Metadata]
 */
fun ContentItem2.toMetadata(): PlayerData.Metadata {
    return PlayerData.Metadata(
        title,
        subTitle,
        description,
        parentalRating,
        playbackInfo?.let { info ->
            PlayerData.Metadata.Provider(
                info.channelLogo ?: "",
                info.color
            )
        },
        // Badges: UiText flags as they are, resource flags as the same resource text.
        flags?.mapNotNull {
            when (it) {
                is UiText -> it
                is StrResource -> UiText.StrResource(it.resId, it.args)
                else -> null
            }
        },
        durationSeconds?.let {
            // For example, 5400 seconds becomes a Duration of 1h 30m.
            it.toDuration(DurationUnit.SECONDS)
        },
        genre,
        year,
        castings?.filterIsInstance<Casting>()
    )
}
