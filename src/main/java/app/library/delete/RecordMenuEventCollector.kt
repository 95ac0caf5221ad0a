package app.library.delete

import app.events.DeleteRecording
import app.events.LoadingError
import app.events.PlayRecording
import app.events.ShowError
import app.events.ShowMoreInfo
import app.playback.RecordPlaybackPlayerData
import app.player.PlayerIntents
import app.progress.ProgressRingData
import app.auth.login.ImageSize
import app.program2.ProgramViewModel2
import app.recording.model.RecordItem
import app.ui.model.StrResource
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryMenuActivity

/**
 * Collects the record menu's events for as long as the screen shows: a recording plays in the player, a deletion
 * opens the confirmation screen (whose OK result closes the menu), more information opens its screen and errors show.
 */
suspend fun collectRecordMenuEvents(viewModel: ProgramViewModel2, activity: LibraryMenuActivity) {
    val needParentalCode = activity.intent.getBooleanExtra("NEED_PARENTAL_CODE_KEY", false)
    viewModel.requestFlow.collect { event ->
        when (event) {
            is PlayRecording -> activity.startActivity(
                PlayerIntents.createIntent(activity, event.record.toPlaybackPlayerData(), null, needParentalCode)
            )
            is DeleteRecording -> activity.errorDialogHelper.deleteRecording(
                activity.activityResultLauncher, activity, event.recordId, event.isCancel
            )
            is ShowMoreInfo -> activity.showWithOptions(activity, event.information, null, needParentalCode, needParentalCode)
            is ShowError -> activity.showErrorDialog(activity, event.error, event.errorMessage, event.finish, false)
            is LoadingError -> activity.showErrorDialog(activity, null, StrResource(R.string.error_body), true, false)
            else -> Unit
        }
    }
}

/** The player's data for this recording, its ring showing the channel's logo and colour. */
private fun RecordItem.toPlaybackPlayerData() = RecordPlaybackPlayerData(
    recordId = id,
    channelId = channelId,
    contentId = contentId,
    diffusionId = diffusionId,
    marginBeforeSeconds = marginBeforeSeconds,
    marginAfterSeconds = marginAfterSeconds,
    recordingStartTimeSeconds = recordingStartTime,
    title = title,
    urlItemImg = itemImg,
    subTitle = subTitle,
    description = description,
    durationSeconds = durationSeconds,
    genre = genre,
    year = year,
    casting = castings,
    parentalRating = parentalRating,
    progressRingData = ProgressRingData(null, null, channelLogoUrl, ImageSize.H88, channelColor),
    flags = null,
)
