/*
 * Sends a checkbox toggle to the holder's click callback as a copy of the channel that carries the
 * new checked state.
 */
package app.tv.ui

import android.widget.CompoundButton
import app.ui.model.UiChannel

/** View listener */
class ChannelCheckedListener(
    val holder: ChannelViewHolder,
    val channel: UiChannel
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        holder.onItemClickListener.onEvent(
            channel.copy(isChecked = isChecked)
        )
    }
}
