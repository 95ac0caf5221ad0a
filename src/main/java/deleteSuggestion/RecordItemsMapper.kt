/*
 * Turns each Record into a RecordItem for the delete list, looking up channel data by the record's
 * channel id. Missing fields fall back to empty text, zero or null, so a Record without record
 * info still yields an item. Title and subtitle are built from the activity's string resources.
 */
package deleteSuggestion

import app.auth.login.UnlockStatus
import app.recording.model.RecordItem
import app.recording.RecordingTimes
import app.recording.model.getFormatterProgramTitle
import app.recording.model.recordedText
import format.DurationFormat
import moreinfo.ProgramMenu
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.main.mylist.deleteRecord.DeleteListActivity
import net.soldenia.stats.ProgramType
import net.soldenia.core.repository.model.Record
import net.soldenia.core.services.ChannelEpgService

class RecordItemsMapper(val menu: ProgramMenu, val records: List<Record>, val activity: DeleteListActivity) {
	suspend fun map(): List<RecordItem> {
		val context = activity
		return records.map { record ->
			val recordInfo = record.record
			// When this lookup gives null, channel access falls back to UnlockStatus and the logo
			// and color stay null.
			val channelData = ChannelEpgService.getChannel(recordInfo?.channelId)
			// Total length including the recording margins
			val duration = (recordInfo?.duration ?: 0) + (recordInfo?.marginBefore ?: 0) + (recordInfo?.marginAfter ?: 0)
			val start = recordInfo?.startTime ?: 0
			RecordItem(
				id = recordInfo?.id ?: "",
				diffusionId = record.live?.id,
				channelAccess = channelData?.access ?: UnlockStatus,
				contentId = record.live?.contentId ?: "",
				endTime = start + (recordInfo?.duration ?: 0),
				itemImg = record.pictures?.main
					?: ChannelEpgService.getLocalChannel(channelData?.id)?.placeholder?.main
					?: "",
				channelId = channelData?.id ?: "",
				channelLogoUrl = channelData?.iconLight,
				channelColor = channelData?.color,
				title = if (recordInfo != null) recordInfo.getFormatterProgramTitle(context, channelData, record.live) else "",
				subTitle = (if (recordInfo != null) {
					val startTime = recordInfo.startTime ?: 0
					context.getString(R.string.recordingDetailDateTime,
						context.getString(
							R.string.program_time_interval,
							RecordingTimes.date(startTime),
							RecordingTimes.hour(startTime)
						))
				} else "")
					.let { value ->
						StringBuilder(value).apply {
							val durationText = context.getString(R.string.broadcastDetailDuration, DurationFormat.SHORT.format(duration.toLong()))
							if (isNotEmpty()) append('\n')
							append(durationText)
						}.toString()
					},
				type = ProgramType.entries.firstOrNull { it.name.equals(record.live?.type, ignoreCase = true) } ?: ProgramType.UNKNOWN,
				previewImg = record.pictures?.preview,
				description = record.live?.description ?: record.live?.shortDescription,
				durationSeconds = duration,
				genre = record.live?.genre,
				year = record.live?.year,
				castings = record.live?.casting,
				parentalRating = record.live?.parentalRating,
				marginBeforeSeconds = recordInfo?.marginBefore ?: 0,
				marginAfterSeconds = recordInfo?.marginAfter ?: 0,
				recordingStartTime = recordInfo?.startTime,
				firstAiring = record.record?.recordedText(),
			)
		}
	}

}
