/*
 * Opens the recording flow for a program. Items other than Program2 are ignored, and programs that
 * don't allow network recording emit an error. The rest are copied into a LiveItem2, which is sent
 * with the channel's logo and colour in a RecordProgram event.
 */
package app.program2

import app.events.RecordProgram
import app.events.ShowError
import app.live.LiveItem2
import app.program.Program2
import app.program.ProgramItem
import app.ui.model.StrResource
import app.auth.login.UnlockStatus
import kotlin.time.DurationUnit
import net.soldenia.androidtv.R
import net.soldenia.core.repository.model.Format
import net.soldenia.stats.ProgramType

internal suspend fun MultiProgramViewModel.showRecordingDetails(item: ProgramItem) {
    if (item !is Program2) {
        return
    }
    if (!item.npvrAllowed) {
        eventFlow.emit(ShowError(errorMessage = StrResource(R.string.error_npvr_forbidden)))
        return
    }

    // The channel may be null; then the channel id, logo and colour are all null.
    val channel = item.channel
    val channelId = channel?.id
    val images = item.images
    // Start and end are converted to whole seconds, and null timestamps stay null. The program id
    // also serves as the diffusion id to record, and fields the program doesn't supply are left
    // null.
    eventFlow.emit(
        RecordProgram(
            liveItem = LiveItem2(
                id = item.id,
                contentId = item.contentId,
                channelId = channelId,
                channelAccess = UnlockStatus,
                title = item.title,
                subTitle = item.subtitle,
                description = item.description,
                itemImg = images.thumbnail,
                start = item.start?.let { timestamp -> timestamp.toLong(DurationUnit.SECONDS) },
                end = item.end?.let { timestamp -> timestamp.toLong(DurationUnit.SECONDS) },
                diffusionIdToRecord = item.id,
                year = null,
                parentalRating = null,
                durationSeconds = null,
                genre = null,
                castings = null,
                cachedPreviewImg = null,
                trailerIds = null,
                showDetails = null,
                callToAction = null,
                programType = ProgramType.LIVE,
                rank = null,
                variant = null,
                format = Format.LIVE,
            ),
            channelLogoUrl = channel?.logoUrl,
            channelRingColor = channel?.color
        )
    )
}
