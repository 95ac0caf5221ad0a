package app.playback

import app.auth.login.ImageSize
import kotlin.time.Duration.Companion.seconds
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.player.v2.PlayerData

object PlaybackMetadataMapper {

    @JvmStatic
    fun PlaybackPlayerData.toPlayerMetadata(): PlayerData.Metadata {
        // Nullable source fields pass through unchanged. durationSeconds becomes a Duration in
        // whole seconds, so 90 gives 1m 30s.
        return PlayerData.Metadata(
            title = title,
            subTitle = subTitle,
            description = description,
            parentalRating = parentalRating,
            provider =
                progressRingData?.let {
                    // Provider is built only when progressRingData is present. A missing imageUrl
                    // gives an empty icon string, not null.
                    PlayerData.Metadata.Provider(
                        providerIcon =
                            it.imageUrl?.let { url -> FormattedImgUrl(url, ImageSize.H88).value }
                                ?: "",
                        providerName = it.providerName,
                    )
                },
            flags = flags,
            duration = durationSeconds?.let { seconds -> seconds.seconds },
            genre = genre,
            year = year,
            casting = casting,
        )
    }
}
