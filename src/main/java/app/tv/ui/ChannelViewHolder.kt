/*
 * Holds the views of one channel list row, taken from its binding, along with the row's item
 * spacing and the event callback that ChannelCheckedListener reports checkbox changes to. The
 * views are grouped into six sets, which are handed to StartScreen.
 */
package app.tv.ui

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.flow.EventCallback
import app.ui.model.UiChannel
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.UiChannelBinding
import net.soldenia.androidtv.ui.views.LockCorner

class ChannelViewHolder(
    binding: UiChannelBinding,
    val onItemClickListener: EventCallback<UiChannel>
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This must be assigned before it is read, because a lateinit property throws
     * UninitializedPropertyAccessException when read unset.
     */
    lateinit var channelId: String

    /**
     * This is read once from resources when the holder is built, as whole pixels.
     */
    val itemSpacing = itemView.resources
        .getDimensionPixelOffset(R.dimen.channel_list_item_spacing)

    val container: ConstraintLayout = binding.content
    val logo: ImageView = binding.logo
    val badgeView: View = binding.divider
    val progressRing: View = binding.highlight
    val titleView: AppCompatTextView = binding.nameText
    val lockCorner: LockCorner = binding.lockCorner
    val subtitleView: AppCompatTextView = binding.numberText
    val checkBox: CheckBox = binding.checkBox

    /**
     * The six view sets are passed in this order. The fourth set is empty, and lockCorner appears
     * in both the third and the sixth set.
     */
    val viewGroups = StartScreen(
        setOf(logo, badgeView, progressRing),
        setOf(logo, progressRing),
        setOf(lockCorner, titleView),
        emptySet(),
        setOf(badgeView, titleView, subtitleView, checkBox),
        setOf(lockCorner),
    )
}
