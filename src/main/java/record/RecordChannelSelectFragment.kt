package record

import actions.ItemCallback
import app.ui.callbacks.MultiViewAdapter
import app.analytics.events.NpvrChannels
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import base.DecryptFirstMessageJob
import app.ui.base.NavigationHost
import app.callbacks.CallbackDispatcher
import fragments.FragmentCallback
import keys.KeyCodeHandler
import kotlinx.coroutines.launch
import messaging.MessagePort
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
    // Row 0 is the header button and rows from 1 are grid rows. Tracking starts on the first grid
    // row.
    private var currentRow = 1
    internal val binding by viewBinding(FragmentRecordChannelSelectBinding::bind)
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 16))

    internal val channelAdapter =
        MultiViewAdapter(ItemCallback(this, 9), MessagePort(this, 10))

    private val keyEventHandler by lazy(FragmentCallback(this, 6))

    override fun getTab(keyCode: Int): KeyHandleResult {
        // The key handler goes first, and a null handler counts as not consumed. If it consumes
        // the key, row tracking is skipped.
        val keyDown = (keyEventHandler as KeyCodeHandler?)?.handleKeyCode(keyCode) == true
        if (keyDown) {
            return KeyHandleResult.CONSUMED
        } else {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Row 1 is the top grid row. Moving up from it sends focus to the header
                    // button, which is row 0.
                    if (currentRow == 1) {
                        binding.title.requestFocus()
                        currentRow = 0
                    } else if (currentRow > 1) {
                        currentRow -= 1
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // The row limit is the item count divided by the 4 grid columns. For example,
                    // 8 channels give a limit of 2.
                    if (currentRow < channelAdapter.differ.items.size / 4) {
                        currentRow += 1
                    }
                }
            }
        }
        // Row changes here are bookkeeping only, and the key is still passed on rather than
        // consumed.
        return KeyHandleResult.TOSUPER
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_record_channel_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The presenter must exist before the two launches below, which both read it.
        presenter = CydaZaViewModel(this)

        // Channels grid.
        binding.channelList.apply {
            setHasFixedSize(true)
            // This column count must stay in step with the division by 4 in getTab.
            setNumColumns(4)
            setColumnWidth(context.resources.getDimensionPixelSize(R.dimen.nav_drawer_main_icon_size))
            adapter = channelAdapter
        }

        binding.title.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        // Fetch the channel list.
        val channelsPresenter = presenter
        // The channel list and the quota run in separate launches, so neither waits for the other.
        channelsPresenter.launch {
            updateChannelList(channelsPresenter, channelList = loadChannels(channelsPresenter))
        }
        //get record quota
        val quotaPresenter = presenter
        quotaPresenter.launch {
            updateRecordQuota(quotaPresenter)
        }
    }

}
