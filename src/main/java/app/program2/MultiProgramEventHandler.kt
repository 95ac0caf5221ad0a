/*
 * Turns each program event into an action on the multi-program activity: starting playback,
 * opening purchase, subscription or recording screens, or showing errors and more information.
 * Most cases go through the activity's launcher. The subscribe, purchase, record and delete cases
 * also pass the activity's result launcher, so their outcome comes back to the activity. A null
 * event is ignored, and an event of a type that is not listed does nothing.
 */
package app.program2

import android.content.ActivityNotFoundException
import app.events.DeleteRecording
import app.events.LaunchChannel
import app.events.LaunchInternalReplay
import app.events.LaunchVod
import app.events.NavigateToInAppPurchase
import app.events.NavigateToSubscribe
import app.events.ProgramEvent
import app.events.RecordProgram
import app.events.ShowError
import app.events.ShowMoreInfo
import app.flow.ActivityLauncher
import app.player.PlayerIntents
import app.ui.model.StrResource
import net.soldenia.androidtv.ui.program.MultiProgramActivity

internal class MultiProgramEventHandler(private val activity: MultiProgramActivity) {

    suspend fun handle(event: ProgramEvent?) {
        if (event == null) {
            return
        }
        when (event) {
            is LaunchChannel -> {
                // The channel is tuned by number, and the event's seek offset from live becomes
                // the timeshift start; the last argument is null.
                activity.launcher.launchChannel(
                    context = activity,
                    channelNumber = event.channelNumber,
                    timeshiftStartMs = event.seekOffsetFromLiveMs,
                    null,
                )
            }

            is LaunchInternalReplay -> {
                // The replay goes through the launcher with the playback data, the boolean
                // argument false and the last argument null.
                activity.launcher.launchInternalReplay(
                    activity = activity,
                    playbackPlayerData = event.playbackPlayerData,
                    false,
                    null,
                )
            }

            is LaunchExternalReplay -> {
                // As the players open a deeplink: a link that no app opens gives a message.
                try {
                    activity.startActivity(event.intent)
                } catch (e: ActivityNotFoundException) {
                    // The caught exception means no activity took the intent; an error message
                    // from a string resource is shown instead.
                    activity.launcher.showErrorMessage(activity, StrResource(2131952065), false)
                }
            }

            is LaunchVod -> {
                // VOD playback does not use the launcher: the player intent is built here from the
                // event's playback data and info.
                activity.startActivity(
                    PlayerIntents.createIntent(
                        activity,
                        event.playbackPlayerData,
                        event.playbackInfo,
                        false
                    )
                )
            }

            is NavigateToSubscribe -> {
                // Subscription is for one channel, named by both id and name; the result launcher
                // carries the outcome back.
                activity.launcher.navigateToSubscribe(
                    launcher = activity.resultLauncher,
                    context = activity,
                    channelId = event.channelId,
                    channelName = event.channelName,
                )
            }

            is NavigateToInAppPurchase -> {
                activity.launcher.navigateToInAppPurchase(
                    launcher = activity.resultLauncher,
                    context = activity,
                    offers = event.offers
                )
            }

            is RecordProgram -> {
                // Recording passes the live item as the replay, with the channel logo and ring
                // color for display.
                activity.launcher.recordProgram(
                    launcher = activity.resultLauncher,
                    context = activity,
                    replay = event.liveItem,
                    channelLogoUrl = event.channelLogoUrl,
                    channelRingColor = event.channelRingColor
                )
            }

            is DeleteRecording -> {
                // showConfirmation is true, so the deletion is shown for confirmation before it is
                // done, and the outcome returns through the result launcher.
                activity.launcher.deleteRecording(
                    onDeleteRecordingLauncher = activity.resultLauncher,
                    context = activity,
                    recordId = event.recordId,
                    showConfirmation = true
                )
            }

            is ShowError -> {
                // The event's finish flag becomes isFatal, so the event decides how serious the
                // error is.
                activity.launcher.showError(
                    activity = activity,
                    error = event.error,
                    message = event.errorMessage,
                    isFatal = event.finish,
                    false
                )
            }

            is ShowMoreInfo -> {
                ActivityLauncher.show(activity, activity, event.information)
            }
        }
    }
}
