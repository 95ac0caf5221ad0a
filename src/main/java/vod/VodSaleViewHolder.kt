/*
 * Holds one VOD poster tile. The focus and click listeners are set once at construction, and bind
 * loads the poster and its spoken label for each item shown. The view binding is lazy but is still
 * created during construction, because posterButton reads it.
 */
package vod

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.auth.login.ImageSize
import app.vod.VodItem2 as VodItem
import net.soldenia.androidtv.databinding.VodSearchItemBinding
import net.soldenia.core.model.FormattedImgUrl

class VodSaleViewHolder(
    view: View,
    onItemClick: (position: Int) -> Unit,
    onFocusChange: (view: View, hasFocus: Boolean) -> Unit
) : RecyclerView.ViewHolder(view) {
    private val binding: VodSearchItemBinding by lazy {
        VodSearchItemBinding.bind(itemView)
    }

    val posterButton: ImageButton = binding.button

    init {
        view.setOnFocusChangeListener { focusedView, hasFocus -> onFocusChange(focusedView, hasFocus) }
        itemView.setOnClickListener { onItemClick(bindingAdapterPosition) }
    }

    fun bind(vodItem: VodItem) {
        posterButton.apply {
            val url = vodItem.imageUrl
            if (url != null)
                // With a null url no load runs, and the button keeps its current drawable until
                // the adapter clears it on recycle.
                loadImage(FormattedImgUrl(url, ImageSize.H320))

            contentDescription = when {
                (vodItem.secondaryTitle != null) -> vodItem.secondaryLabel
                (vodItem.tertiaryTitle != null) -> vodItem.tertiaryLabel
                else -> vodItem.title
            }
        }
    }
}
