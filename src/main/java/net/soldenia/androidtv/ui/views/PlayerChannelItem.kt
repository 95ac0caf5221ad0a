/*
 * Fills one channel row of the player from a PlayerChannelData. The progress ring gets the logo
 * and time span, or is reset when there is no ring data. The title and subtitle views swap roles
 * depending on whether a programme title is present.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.format.formatChannelNumber
import app.ui.base.ImageLoader
import net.soldenia.androidtv.databinding.PlayerEpgItemBinding
import actions.ActionsParser
import app.tv.ui.PlayerChannelData

class PlayerChannelItem(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding = PlayerEpgItemBinding.inflate(LayoutInflater.from(context), this)
    var channelId: String? = null

    fun bind(data: PlayerChannelData) {
        data.progressRingData?.let {
            binding.progressRing.update(
                ImageLoader(it.channelLogoSize),
                it.start,
                it.end,
                color = it.color,
                imageUrl = it.channelLogo
            )
        } ?: binding.progressRing.reset()

        // When pairOrNull yields a pair, its first value is formatted as the channel number and
        // joined to the second with " - ". A null result falls back to the resolved timing text.
        val channelAction: String = when (val actions = ActionsParser.pairOrNull(data.channelNumber, data.channelName)) {
            null -> data.timing.resolve(context)
            else -> "${formatChannelNumber(actions.first)} - ${actions.second}"
        }

        channelId = data.channelId
        // Without a title, the channel text moves into the subtitle and the title view is hidden.
        if (data.title == null) {
            binding.subtitleText.text = channelAction
            binding.titleText.visibility = View.GONE
        } else {
            binding.subtitleText.text = data.title
            binding.titleText.apply {
                visibility = View.VISIBLE
                text = channelAction
            }
        }
    }
}
