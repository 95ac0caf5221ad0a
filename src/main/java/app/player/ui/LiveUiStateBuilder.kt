/*
 * Builds the live more-information panel state from three sources. The programme supplies texts,
 * times and credits, the channel supplies fallbacks, colour and logo, and the view model's helpers
 * supply the credits split, the rating icon and the badges. Nearly every programme field is
 * optional, and a missing one leaves its panel field null.
 */
package app.player.ui

import androidx.compose.ui.graphics.Color
import app.badge.DateProgressData
import app.color.parseColor
import app.player7.ParentalControl
import app.player7.PlayerController
import app.ui.model.Str
import app.ui.model.StrResource
import format.DurationFormat
import media.TrackItem
import net.soldenia.androidtv.R
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.Program
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The live counterpart of [UiStateBuilder]: builds the more-information panel's state from the
 * channel and its current programme ([TracksFlowCollector]'s pairs) and the player's tracks.
 */
class LiveUiStateBuilder(
    private val viewModel: PlayerInfoViewModel,
    private val playerController: ParentalControl
) {
    @Suppress("UNCHECKED_CAST")
    fun build(live: Any?, tracks: Map<String, List<TrackItem>>): UiState {
        // Anything that is not a Pair makes this cast throw ClassCastException. The programme half
        // may be null, and then only channel fields fill the state.
        val (channel, program) = live as Pair<ChannelData, Program?>
        // Programme times are in seconds and Date takes milliseconds, so 3600 becomes 3 600 000.
        val start = program?.start?.let { Date(it * 1000) }
        val end = program?.end?.let { Date(it * 1000) }
        // Null parts are dropped before joining, so a genre of "Drama" and a year of 2019 give
        // "Drama | 2019". With all three parts null the result is "", which technicalData then
        // turns into null.
        val infos = listOfNotNull(
            program?.durationSeconds?.let { DurationFormat.REGULAR.format(it.toLong()) },
            program?.genre,
            program?.year?.toString(),
        ).joinToString(" | ")
        // Credits are asked for even with no programme; the view model receives a null casting
        // then.
        val credits = viewModel.castingCredits(program?.casting)
        val time = SimpleDateFormat("HH:mm", Locale.getDefault())
        // The title falls back to the channel name, then to "". Progress and timing need both
        // start and end. The badges cast the controller to PlayerController, so any other
        // ParentalControl throws here.
        return UiState(
            title = Str(program?.title ?: channel.name.orEmpty()),
            subtitle = program?.subTitle?.let(::Str),
            progress = if (start != null && end != null) DateProgressData(start, end) else null,
            ringColor = parseColor(channel.color) ?: Color.Unspecified,
            logoUrl = channel.iconLight,
            channelDescription = channel.name?.let(::Str),
            parentalRatingLevelIcon = PlayerInfoViewModel.parentalRatingIcon(program?.parentalRating),
            badges = PlayerInfoViewModel.buildBadges(
                (playerController as PlayerController).currentMediaItem, tracks, program
            ),
            description = (program?.description ?: program?.shortDescription)?.let(::Str),
            technicalData = infos.takeIf { it.isNotEmpty() }?.let(::Str),
            directing = credits.directing,
            casting = credits.casting,
            timing = if (start != null && end != null) {
                // Both ends use the HH:mm pattern in the device's default locale.
                StrResource(R.string.time_range, time.format(start), time.format(end))
            } else {
                // Without a start or an end there is no time range.
                null
            }
        )
    }
}
