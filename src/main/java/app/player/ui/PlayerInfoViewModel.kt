/*
 * Feeds the player's more-info panel: updateUiState stores live or on-demand panel data in one of
 * two state flows, and uiState merges two streams derived from them. Live data passes through
 * TracksFlowCollector, which resolves the local channel and current programme; that pair is
 * combined with the controller's track state and built by LiveUiStateBuilder. On-demand data is
 * combined directly with the track state and built by UiStateBuilder. The companion helpers turn
 * ratings, audio tracks, media kinds and credits into the icons, badges and labels that the
 * builders share.
 */
package app.player.ui

import androidx.lifecycle.ViewModel
import app.core.misc.isOnAir
import app.player7.ParentalControl
import app.player7.PlayerController
import app.ui.model.CsaUnder10Icon
import app.ui.model.CsaUnder12Icon
import app.ui.model.CsaUnder16Icon
import app.ui.model.CsaUnder18Icon
import app.ui.model.ParentalRatingIcon
import app.ui.model.Str
import app.ui.model.StrResource
import app.ui.model.UiText
import app.util4.isExpired
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import media.AudioTrack
import media.DolbyCodec
import media.MediaItem
import media.MediaKind
import media.TrackItem
import net.soldenia.androidtv.R
import net.soldenia.core.model.player.v2.UiPanel
import net.soldenia.core.repository.DiffusionRepository
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.Program
import net.soldenia.core.services.ChannelEpgService
import java.util.concurrent.TimeUnit

class PlayerInfoViewModel(
    val ioDispatcher: CoroutineDispatcher,
    val channelEpgService: ChannelEpgService,
    val diffusionRepository: DiffusionRepository,
    playerController: ParentalControl
) : ViewModel() {
    /**
     * Only Live panel data belongs here, because TracksFlowCollector casts every non-null value to
     * Live.
     */
    val liveState: MutableStateFlow<Any?> = MutableStateFlow(null)
    /**
     * Stays null until the first on-demand panel, so the on-demand branch emits nothing before
     * then.
     */
    val vodState: MutableStateFlow<UiPanel.MoreInfo.Data.Vod?> = MutableStateFlow(null)
    /**
     * The flows are cold, so each collector starts its own channel lookup and diffusion fetch.
     */
    val uiState: Flow<UiState>

    init {
        val liveFlow = liveState.filterNotNull()
        // The controller must be a PlayerController, because the cast is needed to reach its
        // control delegate.
        val controlDelegate = (playerController as PlayerController).controlDelegate
        // Each builder is created once and reused for every emission.
        val liveUiStateBuilder = LiveUiStateBuilder(this, playerController)
        // combine waits until both the channel/programme pair and the track state have emitted,
        // then rebuilds with the latest of each whenever either changes.
        val liveUiState = combine(
            flow<Any?> { TracksFlowCollector(liveFlow, this@PlayerInfoViewModel).collectInto(this) },
            controlDelegate.state
        ) { live, tracks -> liveUiStateBuilder.build(live, tracks) }
        val vodUiStateBuilder = UiStateBuilder(this, playerController)
        // Neither state is cleared on a switch, so once both are set a single track change
        // produces a live and an on-demand state, in no fixed order.
        uiState = merge(
            liveUiState,
            combine(vodState.filterNotNull(), controlDelegate.state) { vod, tracks ->
                vodUiStateBuilder.build(vod, tracks)
            }
        )
    }

    /** Shows the panel's channel (live) or content (on demand). */
    fun updateUiState(data: UiPanel.MoreInfo.Data) {
        // Writing one state leaves the other's last value in place.
        when (data) {
            is UiPanel.MoreInfo.Data.Live -> liveState.value = data
            is UiPanel.MoreInfo.Data.Vod -> vodState.value = data
        }
    }

    /**
     * A null list gives both fields null. For example, credits of A as Réalisateur, B as
     * Présentateur and C as Scénariste yield the director label with "A" and castingLabel with
     * "Scénariste" and "C".
     */
    fun castingCredits(list: List<Casting>?): CastingData {
        // joinNamesByFunction returns null when no named credit matches, so no StrResource is
        // built.
        val directing = list?.joinNamesByFunction("Réalisateur")?.let { name ->
            StrResource(functionLabelRes("Réalisateur"), name)
        }
        val presenter = list?.joinNamesByFunction("Présentateur")?.let { name ->
            StrResource(functionLabelRes("Présentateur"), name)
        }
        // When there are no actors, credits are grouped by function in first-seen order, and a
        // null function is keyed as an empty string. The first group that is neither presenter nor
        // director is used, and a group whose credits have no names gives an empty name list.
        val actors = list?.joinNamesByFunction("Acteur")?.let { name ->
            StrResource(functionLabelRes("Acteur"), name)
        }
        // Without actors, show the first function that is neither presenter nor director.
        val casting = actors
            ?: list?.let { credits ->
                credits
                    .associate { credit ->
                        (credit.function ?: "") to credits
                            .filter { it.name != null && it.function == credit.function }
                            .joinToString { buildString { append(it.name) } }
                    }
                    .entries
                    .firstOrNull { it.key !in listOf("Présentateur", "Réalisateur") }
                    ?.let { (function, names) ->
                        StrResource(R.string.castingLabel, function, names)
                    }
            }

        // The director is preferred, so a presenter is shown only when there is no director.
        return CastingData(directing ?: presenter, casting)
    }

    companion object {
        /**
         * Only the exact ages 10, 12, 16 and 18 map to an icon, so null or 14 gives none.
         */
        fun parentalRatingIcon(age: Int?): ParentalRatingIcon? {
            return when (age) {
                10 -> CsaUnder10Icon
                12 -> CsaUnder12Icon
                16 -> CsaUnder16Icon
                18 -> CsaUnder18Icon
                else -> null
            }
        }

        /**
         * Only the first selected audio track found across all track groups is checked.
         */
        fun findDolbyBadge(tracks: Map<String, List<TrackItem>>): StrResource? {
            val selected = tracks.values.flatten()
                .filterIsInstance<AudioTrack>()
                .firstOrNull { it.isSelected }
            // If no audio track is selected, or the selected one has a non-Dolby codec, no badge
            // is returned.
            if (selected != null && selected.codec is DolbyCodec) {
                return StrResource(R.string.badge_dolby)
            }
            return null
        }

        /**
         * A null item, or any media kind other than these three, gives no label.
         */
        fun streamTypeBadge(mediaItem: MediaItem?): Str? {
            val label = when {
                mediaItem?.mediaType == MediaKind.VIDEO_OTT -> "OTT"
                mediaItem?.mediaType == MediaKind.VIDEO_RASH -> "RASH"
                mediaItem?.mediaType == MediaKind.VIDEO_TIF -> "TIF"
                else -> null
            }
            return label?.let(::Str)
        }

        /**
         * Badges come in a fixed order: the constant label, the stream type, replay or
         * badge_replace, and then Dolby.
         */
        fun buildBadges(
            mediaItem: MediaItem?,
            tracks: Map<String, List<TrackItem>>,
            program: Program?
        ): List<UiText> {
            return buildList {
                add(Str("Player v2"))
                val label = streamTypeBadge(mediaItem)
                if (label != null) {
                    add(label)
                }
                if (program != null) {
                    // program.end is read in seconds. isOnAir is consulted only for a programme
                    // that has not expired, and a programme that matches neither check gets no
                    // time badge.
                    if (isExpired(program.end, TimeUnit.SECONDS)) {
                        add(StrResource(R.string.badge_replay))
                    } else if (program.isOnAir()) {
                        add(StrResource(R.string.badge_replace))
                    }
                }
                val buffer = findDolbyBadge(tracks)
                if (buffer != null) {
                    add(buffer)
                }
            }
        }

        /**
         * Any function other than presenter or director falls back to the actor label.
         */
        fun functionLabelRes(function: String): Int {
            return when (function) {
                "Présentateur" -> R.string.label_presenter
                "Réalisateur" -> R.string.label_director
                else -> R.string.label_actor
            }
        }

        /**
         * Names are joined with the default ", " separator, so two Réalisateur credits named A and
         * B give "A, B". No match gives an empty join, and takeIf turns that into null.
         */
        fun List<Casting>.joinNamesByFunction(function: String): String? {
            return filter { it.name != null && it.function == function }
                .joinToString {
                    buildString {
                        append(it.name)
                    }
                }
                .takeIf { it.isNotBlank() }
        }
    }
}
