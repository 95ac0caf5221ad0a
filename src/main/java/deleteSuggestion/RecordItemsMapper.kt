package deleteSuggestion

import app.auth.login.UnlockStatus
import app.recording.model.RecordItem
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.A1_2
import formatting.DurationFormat
import moreinfo.ProgramMenu
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.main.mylist.deleteRecord.DeleteListActivity
import net.soldenia.stats.ProgramType
import net.soldenia.core.repository.model.page.Record
import net.soldenia.core.services.ChannelEpgService

class RecordItemsMapper(val menu: ProgramMenu, val records: List<Record>, val activity: DeleteListActivity) {
	/**
	 * Yields one RecordItem per record, in order; an empty input gives an empty list.
	 */
	suspend fun map(): List<RecordItem> {
		val context = activity
		return records.map { record ->
			val recordInfo = record.record
			val channelData = ChannelEpgService.getChannel(recordInfo?.channelId)
			// Total length including the recording margins
			val duration = (recordInfo?.duration ?: 0) + (recordInfo?.marginBefore ?: 0) + (recordInfo?.marginAfter ?: 0)
			val start = recordInfo?.startTime ?: 0
			// Duration includes both margins, e.g. 3600 + 120 + 300 = 4020.
			RecordItem(
				id = recordInfo?.id ?: "",
				programId = record.live?.id,
				contentAccess = channelData?.access ?: UnlockStatus,
				contentId = record.live?.contentId ?: "",
				start = start + (recordInfo?.duration ?: 0),
				channelLogoPlaceholder = record.pictures?.main
					?: ChannelEpgService.getLocalChannel(channelData?.id)?.placeholder?.main
					?: "",
				channelId = channelData?.id ?: "",
				channelIconLight = channelData?.iconLight,
				channelTargetColor = channelData?.color,
				recordFlow = if (recordInfo != null) d_2.M(recordInfo, context, channelData, record.live) else "",
				infoBotLeft = (if (recordInfo != null) {
					// A record without a start time is shown as starting at 0.
					val startTime = recordInfo.startTime ?: 0
					context.getString(R.string.recordingDetailDateTime,
						context.getString(
							R.string.program_time_interval,
							A1_2.P(startTime),
							A1_2.N(startTime)
						))
				} else "")
					.let { value ->
						StringBuilder(value).apply {
							val durationText = context.getString(R.string.broadcastDetailDuration, DurationFormat.SHORT.format(duration.toLong()))
							// The duration line is always added; a newline separates it only when
							// a date line exists.
							if (isNotEmpty()) append('\n')
							append(durationText)
						}.toString()
					},
				programType = record.live?.type ?: ProgramType.UNKNOWN,
				programImage = record.pictures?.preview,
				programDescription = record.live?.description ?: record.live?.shortDescription,
				duration = duration,
				programGenre = record.live?.genre,
				programYear = record.live?.year,
				actors = record.live?.casting,
				programAge = record.live?.parentalRating,
				leftDuration = recordInfo?.marginBefore ?: 0,
				rightDuration = recordInfo?.marginAfter ?: 0,
				recordStartAt = recordInfo?.startTime,
				state = record.record?.let { d_2.H(it) },
			)
		}
	}

}
