/*
 * Binds one guide row per channel line; each holder shows its line's programs through its own
 * program adapter. The logo load and the first-program request are posted 500 ms after binding, so
 * a row that is rebound sooner drops them before they run. The adapter's pendingRefresh flag is
 * copied into each holder at bind time and decides whether that holder's coroutine drops programs
 * that have ended. onViewRecycled stops that coroutine.
 */
package epg

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.core.model.ProgramData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import app.auth.login.ImageSize
import app.epg2.ActionHandler
import app.epg2.EpgLineData
import app.epg2.EpgProgramsCallback
import com.bumptech.glide.Glide
import app.format.formatChannelNumber
import net.soldenia.androidtv.databinding.EpgLineItemBinding

internal class EpgAdapter(
    context: Context,
    val onProgramFocused: ActionHandler,
    val onProgramSelected: (Boolean, EpgLineData, ProgramData) -> Unit,
    val onNeedNewPrograms: EpgProgramsCallback,
    val onNeedFirstPrograms: EpgProgramsCallback
) : RecyclerView.Adapter<EpgViewHolder>() {

    var programs: List<EpgLineData> = emptyList()
    /**
     * Read only while binding, so a change reaches rows bound afterwards, not rows already on
     * screen.
     */
    var pendingRefresh: Boolean = false

    override fun getItemCount(): Int = this.programs.size

    override fun onBindViewHolder(holder: EpgViewHolder, position: Int) {
        val data = programs[position]
        val autoRefresh = pendingRefresh
        holder.gridView.scrollToPosition(0)
        // A holder rebound before its 500 ms delay has passed drops the earlier runnable, so a
        // stale line never loads its logo into the reused view.
        holder.pendingRefresh?.let { holder.handler.removeCallbacks(it) }
        // Clearing first stops a logo still loading for the previous line from landing on this
        // row.
        Glide.with(holder.itemView.context).clear(holder.logoView)
        val refresh = Runnable {
            // A missing dark icon only skips the logo load; the program check below still runs.
            data.channel.iconDark?.let {
                Glide.with(holder.itemView.context).loadFormattedImgUrl(FormattedImgUrl(it, ImageSize.H88)).into(holder.logoView)
            }
            // A line with fewer than two programs asks for its first programs.
            if (data.programs.size < 2) {
                holder.onNeedFirstPrograms(data.channelNumber, holder.focusChangeListener)
            }
        }
        holder.pendingRefresh = refresh
        holder.handler.postDelayed(refresh, 500L)
        holder.titleView.text = formatChannelNumber(data.channelNumber)
        holder.programsAdapter.owner = data
        holder.programsAdapter.notifyDataSetChanged()
        // Set before restartRefresh, which returns early when this is false.
        holder.autoRefresh = autoRefresh
        holder.restartRefresh()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = EpgLineItemBinding.inflate(inflater, parent, false)
        return EpgViewHolder(
            binding,
            onProgramFocused,
            onProgramSelected,
            onNeedNewPrograms,
            onNeedFirstPrograms
        )
    }

    override fun onViewRecycled(holder: EpgViewHolder) {
        super.onViewRecycled(holder)
        holder.cancelRefresh()
    }
}
