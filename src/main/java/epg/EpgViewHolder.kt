/*
 * Holds one channel row and keeps its program list current. restartRefresh runs a main-thread
 * coroutine that waits for the first program to end and removes it; once two or fewer programs
 * remain, it asks onNeedNewPrograms for more. scrollListener is the callback for that request:
 * when results for the shown channel arrive, it notifies the inserted range and starts the wait
 * again. The adapter sets owner and autoRefresh before calling restartRefresh, and cancelRefresh
 * stops the loop when the row is recycled.
 */
package epg

import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import app.epg2.EpgLineData
import app.epg.GuideAdapter
import app.epg2.ActionHandler
import app.epg2.EpgProgramsCallback
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mosaic.MosaicItemDecoration
import net.soldenia.androidtv.databinding.EpgLineItemBinding
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.providers.TimeProvider

internal class EpgViewHolder(
    binding: EpgLineItemBinding,
    onProgramFocused: ActionHandler,
    onProgramSelected: (Boolean, EpgLineData, ProgramData) -> Unit,
    val onNeedNewPrograms: EpgProgramsCallback,
    val onNeedFirstPrograms: EpgProgramsCallback
) : RecyclerView.ViewHolder(binding.root), CoroutineScope {

    val gridView: HorizontalGridView = binding.list
    val logoView: ImageView = binding.icon
    val titleView: AppCompatTextView = binding.title

    /**
     * The adapter uses this main-looper handler for its delayed logo and first-program runnable.
     */
    val handler = Handler(Looper.getMainLooper())
    var pendingRefresh: Runnable? = null
    var refreshJob: Job? = null
    var autoRefresh: Boolean = false

    val programsAdapter = GuideAdapter(onProgramFocused, ProgramUpdateFunction(this, 0), onProgramSelected)

    /**
     * Takes the programs loaded at the end of a line: only a result for the channel the adapter
     * shows is applied, as the last insertedCount entries (with 30 programs and 5 inserted, the
     * range starts at 25), and the refresh restarts.
     */
    val scrollListener: (Int, Int) -> Unit = { channelNumber, insertedCount ->
        val adapter = programsAdapter
        if (adapter.owner.channelNumber == channelNumber) {
            adapter.notifyItemRangeInserted(adapter.owner.programs.size - insertedCount, insertedCount)
            restartRefresh()
        }
    }
    val focusChangeListener = ProgramUpdateFunction(this, 1)

    init {
        with(gridView) {
            adapter = programsAdapter
            // Focused programs line up 23 percent into the row's width rather than at its edge.
            windowAlignmentOffsetPercent = 23f
            addItemDecoration(MosaicItemDecoration(1))
        }
    }

    /**
     * Each access builds a new Job, so launched coroutines share no parent; stopping one goes
     * through refreshJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.Main

    fun cancelRefresh() {
        this.refreshJob?.cancel()
        this.refreshJob = null
    }

    companion object {
        const val INITIAL_INDEX: Int = 0
    }

    fun restartRefresh() {
        cancelRefresh()
        // With autoRefresh off, the row keeps its programs as they are until it is rebound.
        if (!this.autoRefresh) return
        // drops programs as they end and asks for more when few remain
        this.refreshJob = launch {
            this@EpgViewHolder.programsAdapter ?: return@launch
            // The loop never drops the list below two programs, and a row bound with two or fewer
            // starts no wait at all.
            while (this@EpgViewHolder.programsAdapter.owner.programs.size > 2) {
                val end = (this@EpgViewHolder.programsAdapter.owner.programs.firstOrNull() as ProgramData?)?.end
                if (end != null) {
                    // end is in seconds and the clock in milliseconds: end 1000 with the clock at
                    // 999500 waits 500 ms, and an end already past gives a negative delay, which
                    // returns at once.
                    delay(end.toLong() * 1000 - TimeProvider.getCurrentTimeMillis())
                    // Checked again because the list may have changed during the wait.
                    if (this@EpgViewHolder.programsAdapter.owner.programs.size > 2) {
                        this@EpgViewHolder.programsAdapter.owner.programs.removeAt(INITIAL_INDEX)
                        this@EpgViewHolder.programsAdapter.notifyItemRangeRemoved(INITIAL_INDEX, 1)
                    }
                    if (this@EpgViewHolder.programsAdapter.owner.programs.size <= 2) {
                        // Passing scrollListener lets the loaded programs restart this loop
                        // through restartRefresh.
                        this@EpgViewHolder.onNeedNewPrograms(this@EpgViewHolder.programsAdapter.owner.channelNumber, this@EpgViewHolder.scrollListener)
                        this@EpgViewHolder.cancelRefresh()
                    }
                } else {
                    this@EpgViewHolder.cancelRefresh()
                    return@launch
                }
            }
        }
    }
}
