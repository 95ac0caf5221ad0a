/*
 * Shows a four-column grid of channels to record from. onViewCreated starts two coroutines on the
 * presenter. One loads the channels into the adapter and the other shows the used record quota.
 * Key presses go first to a channel-number dialog, whose typed number selects the matching tile
 * through setChannel. Other keys go to getTab, which keeps currentRow in step with D-pad moves so
 * that pressing up from the first row sends focus to the title. Clicking a tile opens date
 * selection for that channel on the back stack.
 */
package record

import app.ui.model.UiChannel
import app.analytics.events.NpvrChannels
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import base.DecryptFirstMessageJob
import app.ui.base.NavigationHost
import app.tv.ui.ChannelNumberDialog
import kotlinx.coroutines.launch
import net.soldenia.core.services.ChannelEpgService
import androidx.core.os.bundleOf
import screen.KeyHandleResult
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentRecordChannelSelectBinding
import app.cydaza.CydaZaViewModel
import app.epg.ChannelEpgView
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Channel selection fragment.
 */
class RecordChannelSelectFragment
    : DecryptFirstMessageJob<CydaZaViewModel>(),
    NavigationHost, ChannelEpgView {
    override val rootNode = NpvrChannels.NPVR_CHANNELS

    override lateinit var presenter: CydaZaViewModel
    var dispatchedObject: Any? = null
    // Grid row that holds focus. 0 means the title is focused, and grid rows count from 1.
    private var currentRow = 1
    internal val binding by viewBinding(FragmentRecordChannelSelectBinding::bind)
    // Registered as a field initializer because registerForActivityResult must be called before
    // the fragment is started.
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    // Tile clicks on the adapter go to openChannel.
    internal val channelAdapter =
        RecordChannelAdapter(::openChannel)

    // Lazy because requireActivity only works once the fragment is attached; it is first used on a
    // key press.
    private val keyEventHandler by lazy { ChannelNumberDialog(requireActivity(), ::setChannel) }

    override fun getTab(keyCode: Int): KeyHandleResult {
        // If the dialog handles the key, the row tracking below is skipped.
        val keyDown = (keyEventHandler as ChannelNumberDialog?)?.handleKeyCode(keyCode) == true
        if (keyDown) {
            return KeyHandleResult.CONSUMED
        } else {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // From row 1 the title takes focus. At row 0, pressing up changes nothing.
                    if (currentRow == 1) {
                        binding.title.requestFocus()
                        currentRow = 0
                    } else if (currentRow > 1) {
                        currentRow -= 1
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // The row limit is the item count divided by the 4 grid columns, rounded up.
                    // For example, 8 channels give a limit of 2 and 9 channels a limit of 3.
                    if (currentRow < (channelAdapter.currentList.size + 3) / 4) {
                        currentRow += 1
                    }
                }
            }
        }
        // TOSUPER is returned even after currentRow changes, so the actual focus move is still
        // left to the default handling.
        return KeyHandleResult.TOSUPER
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_record_channel_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A new presenter is created each time the view is created, and the launches below use it.
        presenter = CydaZaViewModel(this)

        // Channels grid.
        binding.channelList.apply {
            setHasFixedSize(true)
            setNumColumns(4)
            setColumnWidth(context.resources.getDimensionPixelSize(R.dimen.nav_drawer_main_icon_size))
            adapter = channelAdapter
        }

        binding.title.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        // Fetch the channel list.
        val channelsPresenter = presenter
        // The two launches run independently, so the channels and the quota can arrive in either
        // order.
        channelsPresenter.launch {
            updateChannelList(channelsPresenter, channelList = loadChannels(channelsPresenter))
        }
        //get record quota
        val quotaPresenter = presenter
        quotaPresenter.launch {
            updateRecordQuota(quotaPresenter)
        }
    }

    /** Opens the date choice of [channel] in this screen's container; back comes back here. */
    private fun openChannel(channel: UiChannel) {
        val channelData = ChannelEpgService.getLocalChannel(channel.id) ?: return
        val fragment = RecordDateSelectFragment()
        fragment.arguments = bundleOf("CHANNEL_DATA_ARG" to channelData)
        parentFragmentManager.beginTransaction()
            .replace(R.id.library_record_fragment_container, fragment, null)
            .addToBackStack(null)
            .commit()
    }

    /** Moves the grid to the channel numbered [channelText] (typed with the remote's digits), if there is one. */
    private fun setChannel(channelText: String) {
        // Only the first channel whose number matches the typed text is used.
        val position = channelAdapter.currentList.indexOfFirst { (it as UiChannel).number == channelText }
        if (position == -1) return
        binding.channelList.setSelectedPositionSmooth(position)
        // Four channels per grid row; grid rows count from 1.
        currentRow = position / 4 + 1
    }
}
