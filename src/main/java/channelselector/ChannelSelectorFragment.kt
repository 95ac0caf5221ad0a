package channelselector

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.os.bundleOf
import app.ui.base.ScreenFragment
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import screen.KeyHandleResult

/**
 * The live player's channel selector: the channels the player zaps through (those of the tab in
 * SELECTED_TAB_ARG, as the presenter lists them), one button each, the current one
 * (CURRENT_CHANNEL_NUMBER_ARG) focused. A pick zaps to the channel; a pick or BACK closes the
 * selector and tells the player through the "ZAPPING_REQUEST_KEY" result.
 */
class ChannelSelectorFragment : ScreenFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity() as LivePlayerActivity
        val current = arguments?.getSerializable("CURRENT_CHANNEL_NUMBER_ARG") as? Int
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        var currentButton: View? = null
        for ((number, channel) in activity.presenter.visibleChannels) {
            val button = Button(requireContext()).apply {
                text = "$number ${channel.name.orEmpty()}"
                setOnClickListener {
                    close()
                    activity.onChannelPicked(number)
                }
            }
            if (number == current) currentButton = button
            list.addView(button)
        }
        currentButton?.post { currentButton.requestFocus() }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    override fun getTab(index: Int): KeyHandleResult {
        if (index == KeyEvent.KEYCODE_BACK) {
            close()
            return KeyHandleResult.CONSUMED
        }
        return KeyHandleResult.NOTHANDLED
    }

    private fun close() {
        val manager = parentFragmentManager
        manager.beginTransaction().remove(this).commit()
        manager.setFragmentResult("ZAPPING_REQUEST_KEY", bundleOf())
    }
}
