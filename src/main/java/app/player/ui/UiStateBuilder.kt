/*
 * Turns an on-demand panel's metadata plus the current track map into a UiState. Text, provider
 * colour, logo, rating and credits come from the metadata, while the stream-type badge is read
 * from the controller's current media item at build time. The same metadata can therefore give
 * different badges as playback or track selection changes. PlayerInfoViewModel calls build each
 * time its on-demand data or track state emits.
 */
package app.player.ui

import androidx.compose.ui.graphics.Color
import app.player7.ParentalControl
import app.player7.PlayerController
import format.DurationFormat
import app.color.parseColor
import app.ui.model.Str
import app.ui.model.UiText
import media.TrackItem
import net.soldenia.core.model.player.v2.UiPanel

class UiStateBuilder(
    private val viewModel: PlayerInfoViewModel,
    private val playerController: ParentalControl
) {
    suspend fun build(
        vod: UiPanel.MoreInfo.Data.Vod,
        tracks: Map<String, List<TrackItem>>
    ): UiState {
        val metadata = vod.metadata
        // Whole milliseconds divided by 1000 truncate to whole seconds, so 90.9 s is formatted as
        // 90 s.
        val duration = metadata.duration?.let {
            DurationFormat.REGULAR.format(it.inWholeMilliseconds / 1000)
        }
        // Present parts are joined with " | ". With no duration, genre or year, the empty string
        // becomes a null technicalData.
        val infos = listOfNotNull(duration, metadata.genre, metadata.productionYear).joinToString(" | ")
        val credits = viewModel.castingCredits(metadata.casting)

        return UiState(
            title = Str(metadata.title),
            subtitle = metadata.subtitle?.let(::Str),
            progress = null,
            ringColor = parseColor(metadata.provider?.color) ?: Color.Unspecified,
            logoUrl = metadata.provider?.logoUrl,
            channelDescription = null,
            parentalRatingLevelIcon = PlayerInfoViewModel.parentalRatingIcon(metadata.parentalRating),
            badges = buildList<UiText> {
                // Unlike buildBadges, there is no replay or on-air badge here. The metadata's own
                // badges go between the stream type and Dolby.
                add(Str("Player v2"))
                // The controller must be a PlayerController, and a null current media item adds no
                // label.
                val label = PlayerInfoViewModel.streamTypeBadge(
                    (playerController as PlayerController).currentMediaItem
                )
                if (label != null) {
                    add(label)
                }
                val metadataBadges = metadata.badges
                if (metadataBadges != null) {
                    addAll(metadataBadges)
                }
                val dolby = PlayerInfoViewModel.findDolbyBadge(tracks)
                if (dolby != null) {
                    add(dolby)
                }
            },
            description = metadata.description?.let(::Str),
            technicalData = infos.takeIf { it.isNotEmpty() }?.let(::Str),
            directing = credits.directing,
            casting = credits.casting,
            timing = null
        )
    }
}
