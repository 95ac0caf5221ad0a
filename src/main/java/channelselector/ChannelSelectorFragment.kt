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
import net.soldenia.androidtv.ui.player.PlayerActivity2
import screen.KeyHandleResult

/**
 * The live player's channel selector: the channels the player zaps through (those of the tab in
 * SELECTED_TAB_ARG, as the presenter lists them), one button each, the current one
 * (CURRENT_CHANNEL_NUMBER_ARG) focused. A pick zaps to the channel; a pick or BACK closes the
 * selector, brings the player back to full screen and tells it through the "ZAPPING_REQUEST_KEY"
 * result. The list takes its own keys (BACK, up and down) before the player screen sees them.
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
                setOnKeyListener { view, keyCode, event -> onListKey(view, keyCode, event) }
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

    private fun onListKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        val direction = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_BACK -> {
                if (event.action == KeyEvent.ACTION_UP) close()
                return true
            }
            else -> return false
        }
        if (event.action == KeyEvent.ACTION_DOWN) view.focusSearch(direction)?.requestFocus()
        return true
    }

    private fun close() {
        if (!isAdded) return
        val manager = parentFragmentManager
        manager.beginTransaction().remove(this).commit()
        (activity as? PlayerActivity2)?.switchToFullPlayer(null)
        manager.setFragmentResult("ZAPPING_REQUEST_KEY", bundleOf())
    }
}
