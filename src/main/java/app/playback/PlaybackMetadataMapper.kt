/*
 * Converts a PlaybackPlayerData into the player's Metadata model as an extension function, exposed
 * statically on the object so both player-data classes can call it from their toPlayerData. Most
 * fields copy across unchanged; provider, badges, duration and casting are rebuilt.
 */
package app.playback

import app.auth.login.ImageSize
import app.ui.model.UiText
import kotlin.time.Duration.Companion.seconds
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.player.v2.PlayerData
import net.soldenia.core.repository.model.Casting

object PlaybackMetadataMapper {

    @JvmStatic
    fun PlaybackPlayerData.toPlayerMetadata(): PlayerData.Metadata {
        // Each flag becomes UI text that keeps its resource id and args. Int seconds become a
        // Duration, so 90 gives 1m30s. Casting drops any entry that is not a Casting, which can
        // leave an empty list.
        return PlayerData.Metadata(
            title = title,
            subtitle = subTitle,
            description = description,
            parentalRating = parentalRating,
            provider =
                progressRingData?.let {
                    // Provider is built only when progressRingData is present. A missing channel
                    // logo gives an empty logo string, not null.
                    PlayerData.Metadata.Provider(
                        logoUrl =
                            it.channelLogo?.let { url -> FormattedImgUrl(url, ImageSize.H88).value }
                                ?: "",
                        color = it.color,
                    )
                },
            badges = flags?.map { UiText.StrResource(it.resId, it.args) },
            duration = durationSeconds?.let { seconds -> seconds.seconds },
            genre = genre,
            productionYear = year,
            casting = casting?.filterIsInstance<Casting>(),
        )
    }
}
