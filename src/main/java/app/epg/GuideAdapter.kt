/*
 * Binds the programs of one EPG line into RecyclerView cells. The public constructor builds a
 * kind-1 adapter around an empty placeholder line; owner then replaces that line. Each bind reads
 * the line held in host, resets state left on recycled holders, fills text and times, loads an
 * image after a delay, and attaches focus and click listeners.
 */
package app.epg

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.auth.login.ImageSize
import app.epg2.ActionHandler
import app.epg2.EpgLineData
import app.channels2.TimeFormatter
import epg.FocusAnimationListener
import epg.ProgramUpdateFunction
import epg.ProgramViewHolder
import net.soldenia.androidtv.databinding.EpgProgramItemBinding
import net.soldenia.androidtv.ui.views.bind
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.model.ChannelType

// kind 0 (media3-ui player-settings rows, a library case nothing constructs) is dropped;
// kind 1: the programs of one EPG line
class GuideAdapter private constructor(
    val kind: Int,
    var host: Any,
    val titles: Any,
    val subtitles: Any?,
    val icons: Any,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The placeholder line holds no programs, so the adapter shows zero items until owner is set.
     * The owner setter calls no notify method.
     */
    constructor(
        provider: ActionHandler,
        lineResolver: ProgramUpdateFunction?,
        onSelected: (Boolean, EpgLineData, ProgramData) -> Unit,
    ) : this(
        1,
        EpgLineData(
            ChannelData("", ChannelType.CHANNEL),
            0,
            0L,
            arrayListOf()
        ),
        provider,
        lineResolver,
        onSelected
    )

    /** The EPG line of a kind-1 adapter. */
    var owner: EpgLineData
        get() = host as EpgLineData
        set(value) { host = value }

    /**
     * Kind 1 counts the programs of whatever line host holds at the time of the call.
     */
    override fun getItemCount(): Int = when (kind) {
        0 -> (titles as Array<String>).size
        else -> (host as EpgLineData).programs.size
    }

    /**
     * Only kind 0 derives ids from positions; kind 1 uses the base implementation, which returns
     * no stable id.
     */
    override fun getItemId(position: Int): Long = when (kind) {
        0 -> position.toLong()
        else -> super.getItemId(position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (kind) {
            else -> {
                val vh = holder as ProgramViewHolder
                val program =
                    (host as EpgLineData).programs[position]
                // Undoes view state left on a recycled holder: a nonzero alpha becomes 1 and any
                // offset becomes 0, while an alpha of exactly 0 is kept.
                if (vh.itemView.alpha != 0f) {
                    vh.itemView.alpha = 1f
                }
                if (vh.itemView.translationX != 0f) {
                    vh.itemView.translationX = 0f
                }
                val channelData = (host as EpgLineData).channel
                // The start is multiplied by 1000 before it is passed on, so a start of 90 becomes
                // 90000; a missing start passes 0.
                vh.lockCorner.bind(
                    channelData.access,
                    (program.start ?: 0L) * 1000L
                )
                vh.titleText.text = program.title
                // A time range is shown only when both ends exist, each scaled by 1000 before
                // formatting; start 3600 and end 7200 give format(3600000) - format(7200000).
                // Otherwise the subtitle is empty.
                vh.subtitleText.text =
                    if (program.start != null && program.end != null) {
                        "${program.start?.let { TimeFormatter.format(it * 1000L) }} - ${program.end?.let { TimeFormatter.format(it * 1000L) }}"
                    } else {
                        ""
                    }
                // Clearing the pending request and the drawable stops a recycled cell from showing
                // the previous program's image.
                Glide.with(vh.itemView.context).clear(vh.logo)
                vh.logo.setImageDrawable(null)
                program.itemImg?.let {
                    // The load waits 100 ms and then runs only if the holder's current position
                    // still maps to this same program object. A cell that was rebound or removed
                    // in the meantime gets no stale image.
                    vh.handler.postDelayed({
                        if ((host as EpgLineData).programs.getOrNull(vh.bindingAdapterPosition) === program) {
                            Glide.with(vh.itemView.context).loadFormattedImgUrl(FormattedImgUrl(it, ImageSize.H200)).transform(CenterCrop()).into(vh.logo)
                        }
                    }, 100L)
                }
                vh.container.clipToOutline = true
                vh.itemView.contentDescription =
                    "${channelData.name} - ${program.title}"
                vh.itemView.setOnFocusChangeListener(
                    FocusAnimationListener(
                        vh,
                        this,
                        vh,
                        program
                    )
                )
                // Position and owner are read at click time; the callback gets true only for the
                // line's first program.
                vh.itemView.setOnClickListener { (icons as (Boolean, EpgLineData, ProgramData) -> Unit).invoke(vh.bindingAdapterPosition == 0, owner, program) }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (kind) {
        else -> {
            // viewType is ignored, so every cell is a ProgramViewHolder. Passing false lets
            // RecyclerView attach the view itself.
            val binding = EpgProgramItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ProgramViewHolder(binding)
        }
    }

}
