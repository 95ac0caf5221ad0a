package guide

import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.auth.login.ImageSize
import app.auth.login.UnlockStatus
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.live.LiveItem2
import app.progress.ProgressRingData
import app.tv.ui.SubMenuToolbarData
import app.ui.base.AnalyticsFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentRecordDateSelectBinding
import net.soldenia.androidtv.ui.program.RecordActivity
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.EpgRepository
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.Program
import net.soldenia.stats.ProgramType

/**
 * The programme guide of one channel on one day, shown after its date was picked (the date
 * screen's layout): one button per programme, "HH:mm title"; a click opens the recording screen
 * of that programme. Back returns to the date choice.
 */
class ProgramGuideFragment : AnalyticsFragment() {

    private val binding by viewBinding(FragmentRecordDateSelectBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_record_date_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments ?: return
        val channelData = ProgramGuideArgs.channelData(args) ?: return
        binding.toolbar.setContent(
            SubMenuToolbarData(channelData.name, ringData(channelData, null)),
        ) { activity?.onBackPressedDispatcher?.onBackPressed() }

        val day = Calendar.getInstance().apply {
            timeInMillis = ProgramGuideArgs.dayMillis(args)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val dayStart = day.timeInMillis / 1_000L
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        viewLifecycleOwner.lifecycleScope.launch {
            val programs = withContext(Dispatchers.IO) { dayPrograms(channelData.id, dayStart, dayStart + DAY_SECONDS) }
            binding.dateList.setButtonsSpecs(programs.map { program ->
                val start = timeFormat.format(Date((program.start ?: 0L) * 1_000L))
                ButtonSpecs("$start ${program.title.orEmpty()}", FixedMediumSize.instance) { openRecording(channelData, program) }
            })
            binding.dateList.requestFocus()
        }
    }

    /** The channel's programmes that air during the day, in start order, read block by block from the guide. */
    private suspend fun dayPrograms(channelId: String, dayStart: Long, dayEnd: Long): List<Program> {
        val programs = LinkedHashMap<String?, Program>()
        var start = dayStart
        while (start < dayEnd) {
            val block = EpgRepository.getEpgByChannel(channelId, start) ?: break
            block.entries.orEmpty().mapNotNull { it.live }
                .filter { (it.end ?: 0L) > dayStart && (it.start ?: dayEnd) < dayEnd }
                .forEach { programs[it.id] = it }
            start = maxOf(block.end?.toLong() ?: dayEnd, start + HOUR_SECONDS)
        }
        return programs.values.sortedBy { it.start }
    }

    /** The recording screen of [program], its ring showing the channel. */
    private fun openRecording(channelData: ChannelData, program: Program) {
        val liveItem = LiveItem2(
            id = program.id.orEmpty(),
            title = program.title.orEmpty(),
            channelId = channelData.id,
            channelAccess = UnlockStatus,
            contentId = program.contentId.orEmpty(),
            subTitle = program.subTitle,
            year = program.year,
            parentalRating = program.parentalRating,
            durationSeconds = program.durationSeconds,
            genre = program.genre,
            castings = null,
            description = program.description,
            itemImg = null,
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
        startActivity(
            Intent(requireContext(), RecordActivity::class.java)
                .putExtra("LIVE_ITEM_KEY", liveItem)
                .putExtra("RING_KEY", ringData(channelData, program))
        )
    }

    private fun ringData(channelData: ChannelData, program: Program?) = ProgressRingData(
        program?.start?.let { Date(it * 1_000L) },
        program?.end?.let { Date(it * 1_000L) },
        channelData.iconLight,
        ImageSize.H88,
        channelData.color,
    )

    private companion object {
        const val HOUR_SECONDS = 3_600L
        const val DAY_SECONDS = 24 * HOUR_SECONDS
    }
}
