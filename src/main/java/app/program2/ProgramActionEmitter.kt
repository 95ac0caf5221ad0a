/*
 * Turns one user action on a program screen into an event on the view model's event flow, with the
 * action chosen by the kind fixed at construction. Each branch first checks the program's subtype
 * and flags, then either emits one event or returns silently. The play branch asks the channel EPG
 * service for a local number before emitting, and the subscribe branch asks the subscription
 * loader for the channel's state. LaunchExternalReplay, declared at the end, is the only event
 * type defined here.
 */
package app.program2

import app.auth.login.ImageSize
import app.auth.login.UnlockStatus
import android.content.Intent
import app.core.misc.toIntent
import app.events.DeleteRecording
import app.events.LaunchChannel
import app.events.LaunchInternalReplay
import app.events.NavigateToInAppPurchase
import app.events.NavigateToSubscribe
import app.events.ProgramEvent
import app.events.RecordProgram
import app.events.ShowError
import app.events.ShowMoreInfo
import app.flow.ErrorState
import app.flow.InAppPurchaseOffers
import app.flow.PlayerPurchase as SubscribeRequired
import app.flow.Success as Unavailable
import app.live.LiveItem2
import app.playback.ReplayPlaybackPlayerData
import app.program.DetailedProgram
import app.program.LiveProgram
import app.program.ReplayProgram
import app.tv.util.TvMappings
import app.ui.model.StrResource
import kotlinx.coroutines.CoroutineScope
import app.progress.ProgressRingData
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.Format
import net.soldenia.stats.ProgramType

/**
 * Emits the action event selected by [kind] for the selected program:
 * 0 delete recording, 1 more info, 2 play, 3 record, otherwise subscription.
 */
class ProgramActionEmitter(
    private val viewModel: ProgramViewModel,
    private val kind: Int,
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope, program: DetailedProgram) {
        // Any kind outside 0 to 3, including a negative one, falls through to the subscription
        // flow.
        when (kind) {
            0 -> deleteRecording(program)
            1 -> showMoreInfo(program)
            2 -> play(program)
            3 -> record(program)
            else -> subscribe(program)
        }
    }

    /**
     * Plays a replay program, or launches the channel of a live program.
     */
    private suspend fun play(program: DetailedProgram) {
        if (program is ReplayProgram) {
            val deeplink = program.deeplink
            if (deeplink != null) {
                // A replay that another app plays opens there; an empty link (none, as the page's
                // load reads it) or one that gives no intent falls back to the internal player.
                val intent = deeplink.takeIf { it.isNotEmpty() }?.toIntent()
                if (intent != null) {
                    viewModel.eventFlow.emit(LaunchExternalReplay(intent))
                    return
                }
            }

            val replay = program.replay
            // Copies the replay's metadata into the player payload. A null channelId becomes an
            // empty string. Only Casting entries are kept from castings, and a null castings list
            // stays null.
            val playerData = ReplayPlaybackPlayerData(
                id = replay.id,
                contentId = replay.contentId,
                collectionId = replay.collectionId,
                channelId = replay.channelId ?: "",
                portalId = replay.portalId,
                title = replay.title,
                urlItemImg = replay.itemImg,
                subTitle = replay.subTitle,
                description = replay.description,
                durationSeconds = replay.durationSeconds,
                genre = replay.genre,
                year = replay.year,
                casting = replay.castings?.filterIsInstance<Casting>(),
                parentalRating = replay.parentalRating,
                progressRingData = ProgressRingData(
                    null,
                    null,
                    replay.portalLogo,
                    ImageSize.H200,
                    null
                ),
                flags = listOf(StrResource(2131952895))
            )

            // Reached when there is no deeplink, when it is empty, or when it yields no intent.
            viewModel.eventFlow.emit(
                LaunchInternalReplay(playerData)
            )
            return
        }

        // Live programs launch their channel.
        if (program !is LiveProgram) return

        // If the service returns no local number for the channel id, the action ends without an
        // event. No seek offset is passed here, unlike in ChannelSwitchEmitter.
        val channelNumber = viewModel.channelEpgService.getLocalNumber(program.channel?.id)
            ?: return

        viewModel.eventFlow.emit(
            LaunchChannel(
                channelNumber.toInt()
            )
        )
    }

    /**
     * Asks to delete the recording of a live program, if it has one.
     */
    private suspend fun deleteRecording(program: DetailedProgram) {
        // Only a live program that has a recordId leads to an event; anything else returns
        // silently.
        if (program !is LiveProgram) return
        val recordId = program.recordId ?: return
        // Events from this path always carry isCancel set to true.
        viewModel.eventFlow.emit(
            DeleteRecording(
                recordId = recordId,
                isCancel = true
            )
        )
    }

    /**
     * Shows the "more info" screen for the program.
     */
    private suspend fun showMoreInfo(program: DetailedProgram) {
        // The program is converted by TvMappings first, so the more-info screen receives that
        // mapped form rather than the DetailedProgram itself.
        viewModel.eventFlow.emit(
            ShowMoreInfo(
                information = TvMappings.toDbProgram(program)
            )
        )
    }

    /**
     * Starts recording a live program when recording is allowed; otherwise emits an error.
     */
    private suspend fun record(program: DetailedProgram) {
        // Recording needs both a LiveProgram and npvrAllowed. A replay or recorded program, or a
        // live one without the flag, takes the error path below.
        if (program is LiveProgram && program.npvrAllowed) {
            val channel = program.channel
            // The program id serves as both id and diffusionIdToRecord. A null title or contentId
            // becomes an empty string, and fields a live program lacks are left null.
            val liveItem = LiveItem2(
                id = program.id,
                title = program.title ?: "",
                channelId = channel?.id,
                channelAccess = UnlockStatus,
                contentId = program.contentId ?: "",
                subTitle = program.subtitle,
                year = null,
                parentalRating = null,
                durationSeconds = null,
                genre = null,
                castings = null,
                description = program.description,
                itemImg = program.images?.thumbnail,
                cachedPreviewImg = null,
                start = program.start,
                end = program.end,
                diffusionIdToRecord = program.id,
                trailerIds = null,
                showDetails = null,
                callToAction = null,
                programType = ProgramType.LIVE,
                rank = null,
                variant = null,
                format = Format.LIVE,
            )
            viewModel.eventFlow.emit(
                RecordProgram(
                    liveItem = liveItem,
                    channelLogoUrl = channel?.logoUrl,
                    channelRingColor = channel?.color
                )
            )
            return
        }

        // This is the same string resource id that ChannelSwitchEmitter emits when time-shifting
        // is not allowed.
        viewModel.eventFlow.emit(
            ShowError(errorMessage = StrResource(2131952235))
        )
    }

    /**
     * Loads the subscription state of the program's channel and emits the matching event.
     */
    private suspend fun subscribe(program: DetailedProgram) {
        // The three program types each expose their channel separately, so they are matched one by
        // one. Any other subtype yields a pair of nulls.
        val (channelName, channelId) = when (program) {
            is LiveProgram -> program.channel?.name to program.channel?.id
            is ReplayProgram -> program.channel?.name to program.channel?.id
            is app.program.RecordProgram -> program.channel?.name to program.channel?.id
            else -> null to null
        }
        // The loader needs both name and id, so a missing one ends the action without an event.
        if (channelName == null || channelId == null) return

        val subscriptionState = viewModel.subscriptionLoader.loadSubscription(channelId, channelName)
        val evt = when (subscriptionState) {
            // This outcome also makes the view model reload from its saved state before the error
            // is emitted.
            Unavailable -> {
                viewModel.loadFromSavedState()
                ShowError(errorMessage = StrResource(2131952269))
            }
            is SubscribeRequired -> NavigateToSubscribe(
                channelId = subscriptionState.channelId,
                channelName = subscriptionState.channelName
            )
            is InAppPurchaseOffers -> NavigateToInAppPurchase(subscriptionState.offers)
            is ErrorState -> ShowError(errorMessage = subscriptionState.message)
            // The loader gives no other outcome.
            else -> return
        }

        // This line is reached only for the four handled outcomes, because the else branch returns
        // first.
        viewModel.eventFlow.emit(evt)
    }
}

/** Opens a replay that another app plays: the [intent] of its deeplink. */
data class LaunchExternalReplay(val intent: Intent) : ProgramEvent()
