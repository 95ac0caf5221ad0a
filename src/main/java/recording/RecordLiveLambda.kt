/*
 * Sends a guide-based recording request by broadcast id, with the before and after padding
 * converted to whole minutes as Int. Because toLong truncates, 5 min 30 s is sent as 5.
 */
package recording

import net.soldenia.core.model.player.v2.UiPanel
import kotlin.time.DurationUnit

internal class RecordLiveLambda(
    private val viewModel: ScheduleRecordingViewModel,
    private val epg: UiPanel.ScheduleRecording.Data.Epg,
    private val isLive: Boolean,
    private val padding: RecordingPadding,
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.userRepository.recordLive(
            epg.diffusionId,
            // no margin before a broadcast that has already started (null)
            if (isLive) null else padding.before.toLong(DurationUnit.MINUTES).toInt(),
            padding.after.toLong(DurationUnit.MINUTES).toInt(),
        )
    }
}
