/*
 * Consumes the program screen's event flow for as long as the calling coroutine runs, mapping each
 * event onto a call on the activity or its launcher. Because collectLatest is used, a new event
 * cancels handling of the previous one if that handling is still suspended. Channel and internal
 * replay launches go through the second result launcher. Subscription, purchase, recording and
 * deletion go through the first. Events of other types are ignored.
 */
package app.program2

import android.content.ActivityNotFoundException
import app.events.DeleteRecording
import app.events.LaunchChannel
import app.events.LaunchInternalReplay
import app.events.LoadingError
import app.events.NavigateToInAppPurchase
import app.events.NavigateToSubscribe
import app.events.ProgramEvent
import app.events.RecordProgram
import app.events.ShowError
import app.events.ShowMoreInfo
import app.ui.model.StrResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import net.soldenia.androidtv.ui.program.ProgramActivity

/**
 * Collects the program screen events and dispatches each one to the activity's launcher.
 */
class ProgramEventCollector(
    private val source: Flow<ProgramEvent>,
    private val activity: ProgramActivity,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        source.collectLatest { event ->
            val act = activity

            when (event) {
                is LaunchChannel -> {
                    // The seek offset is passed on exactly as the event carries it.
                    act.launcher.launchChannel(act, event.channelNumber, event.seekOffsetFromLiveMs, act.secondResultLauncher)
                }
                is LaunchInternalReplay -> {
                    act.launcher.launchInternalReplay(act, event.playbackPlayerData, act.cydaZaComponent.isCydaZaEnabled, act.secondResultLauncher)
                }
                is LaunchExternalReplay -> {
                    // As the players open a deeplink: a link that no app opens gives a message.
                    try {
                        // startActivity throws ActivityNotFoundException when no app handles the
                        // intent. Catching it shows a message instead of letting the exception end
                        // the collection.
                        act.startActivity(event.intent)
                    } catch (e: ActivityNotFoundException) {
                        act.launcher.showErrorMessage(act, StrResource(2131952065), false)
                    }
                }
                is NavigateToSubscribe -> {
                    act.launcher.navigateToSubscribe(act.firstResultLauncher, act, event.channelId, event.channelName)
                }
                is NavigateToInAppPurchase -> {
                    act.launcher.navigateToInAppPurchase(act.firstResultLauncher, act, event.offers)
                }
                is RecordProgram -> {
                    act.launcher.recordProgram(act.firstResultLauncher, act, event.liveItem, event.channelLogoUrl, event.channelRingColor)
                }
                is DeleteRecording -> {
                    act.launcher.deleteRecording(act.firstResultLauncher, act, event.recordId, true)
                }
                is ShowMoreInfo -> {
                    val pc = act.cydaZaComponent
                    // The more-info screen gets the mapped program and the CydaZa component's
                    // launcher, and that component's enabled flag is passed for two parameters.
                    act.showWithOptions(act, event.information, pc.launcher, act.cydaZaComponent.isCydaZaEnabled, act.cydaZaComponent.isCydaZaEnabled)
                }
                is ShowError -> {
                    // Every display option comes from the event itself.
                    act.launcher.showError(act, event.error, event.errorMessage, event.finish, event.showLottieAnimation)
                }
                is LoadingError -> {
                    // A loading failure shows a fixed message with true as the last argument,
                    // whereas the external-replay failure above passes false.
                    act.launcher.showErrorMessage(act, StrResource(2131951838), true)
                }
                else -> {
                }
            }
        }
    }
}
