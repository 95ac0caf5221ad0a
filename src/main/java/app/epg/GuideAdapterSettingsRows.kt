/*
 * Binds the guide view's list rows: each row shows a title, an optional subtitle and an optional
 * icon from arrays indexed by position. The secondary constructor fills the subtitles with nulls,
 * so every row built that way hides its subtitle. Rows 0 and 1 are shown only when the guide
 * view's capability provider supports the needed capabilities.
 */
package app.epg
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.badge.ScreenLambda
import app.channel.UiCallback
import app.dispatch4.DispatchRunnable
import app.epg2.ActionHandler
import app.epg2.EpgLineData
import capability.Capabilities
import com.google.android.gms.internal.measurement.A1_2
import epg.FocusAnimationListener
import epg.ProgramUpdateFunction
import epg.ProgramViewHolder
import net.soldenia.androidtv.databinding.EpgProgramItemBinding
import net.soldenia.androidtv.ui.views.bind
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.ChannelType

// GuideAdapter's rows of one EPG line (kind 1): the programs' titles and subtitles.

    constructor(
        guideView: GuideView,
        titles: Array<String>,
        icons: Array<Drawable>,
    ) : this(
        0,
        guideView,
        titles,
        arrayOfNulls<String>(titles.size),
        icons
    )


    /**
     * Row 0 needs capability 13, and row 1 needs both 30 and 29. Every other row is visible. With
     * no capability provider, no row is visible, including rows past 1.
     */
    fun isItemVisible(position: Int): Boolean {
        val host = host as GuideView
        val atv = host.capabilityProvider ?: return false
        return when (position) {
            0 -> (atv as Capabilities).supports(13)
            1 -> {
                (atv as Capabilities).supports(30) && (host.capabilityProvider as Capabilities).supports(29)
            }
            else -> true
        }
    }

            0 -> {
                val p = holder as AdPlayer
                // A hidden row stays in the adapter but is laid out at 0 by 0, so positions still
                // index the same slot of titles, subtitles and icons. For example, position 1
                // without capability 29 gets RecyclerView.LayoutParams(0, 0).
                if (isItemVisible(position)) {
                    p.itemView.layoutParams = RecyclerView.LayoutParams(-1, -2)
                } else {
                    p.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                }
                p.title.text = (titles as Array<String>)[position]
                val subtitle = (subtitles as Array<String?>)[position]
                // Visibility is set in both branches because holders are reused: a row that last
                // hid its subtitle or icon must show it again.
                if (subtitle == null) {
                    p.subtitle.visibility = View.GONE
                } else {
                    p.subtitle.visibility = View.VISIBLE
                    p.subtitle.text = subtitle
                }
                val icon = (icons as Array<Drawable?>)[position]
                if (icon == null) {
                    p.icon.visibility = View.GONE
                } else {
                    p.icon.visibility = View.VISIBLE
                    p.icon.setImageDrawable(icon)
                }
            }

        0 -> {
            // The row view is inflated against the parent for its layout params but not attached,
            // since the RecyclerView adds it itself.
            AdPlayer(
                (host as GuideView),
                LayoutInflater.from((host as GuideView).context).inflate(
                    2131624153,
                    parent,
                    false
                )
            )
        }

