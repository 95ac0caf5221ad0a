/*
 * Test screen that finds the DTVKit TV input, lists that input's audio-video channels from the TV
 * provider into a spinner ordered by major number, and plays them in a TvView. Views are bound in
 * onCreate; each onResume then rediscovers the channels and tunes the first, and onPause resets
 * the view. Choosing a spinner entry, or pressing page or channel up and down, which moves the
 * selection one step and stops at either end, tunes that channel. Two more spinners choose tracks
 * through onTrackSelected, and TrackCallback receives the TvView's callbacks.
 */
package net.soldenia.androidtv.ui

import android.media.tv.TvContract
import android.media.tv.TvInputManager
import android.media.tv.TvView
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.accessibility.CaptioningManager
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.badge.ButtonSpecs
import app.ui.base.BaseActivity
import callbacks.AnimatedProgressView
import app.callbacks.DvbChannel
import android.media.tv.TvTrackInfo
import android.view.View
import android.widget.AdapterView
import app.callbacks.Track
import app.callbacks.TrackCallback
import net.soldenia.androidtv.R
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView
import app.badge2.FixedMediumSize
import actions.ActionsParser

class DvbTestActivity : BaseActivity() {

    /**
     * Assigned on every findDvbInputId call.
     */
    var tvInputManager: TvInputManager? = null
    /**
     * Bound in onCreate; loadChannelsAndTune, onKeyUp and onPause rely on onCreate having run
     * first.
     */
    lateinit var mTvView: TvView
    lateinit var captioningManager: CaptioningManager
    lateinit var mChannelSpinner: Spinner
    lateinit var secondarySpinner: Spinner
    lateinit var tertiarySpinner: Spinner
    /**
     * Registered while the activity is being constructed, which the result API requires before the
     * activity starts; its result handler is empty.
     */
    val resultLauncher = registerForActivityResult(StartActivityForResult()) {
    }
    /**
     * Cleared and refilled by each loadChannelsAndTune; the channel spinner's adapter is built
     * over this list.
     */
    val channels = ArrayList<DvbChannel>()
    /**
     * Id of the DTVKit input; empty until a search succeeds.
     */
    var inputId = ""
    val pendingRecords = ArrayList<Any>()
    val pendingChannels = ArrayList<Any>()
    /**
     * Cleared each time a channel is chosen in the spinner.
     */
    var seenChannels = HashSet<Any>()

    /**
     * Logs the details of every TV input and returns the id of the last one whose id has the
     * DTVKit prefix; with no match it logs an error, shows a toast and returns null.
     */
    fun findDvbInputId(): String? {
        tvInputManager = getSystemService(TV_INPUT_SERVICE) as TvInputManager
        Log.i("DvbTestActivity", "============================================")
        Log.i("DvbTestActivity", "enumerate tv input")
        var found = false
        var foundId = ""
        tvInputManager?.let { tm ->
            for (input in tm.tvInputList) {
                Log.i("DvbTestActivity", "- input: ${input.id}")
                Log.i("DvbTestActivity", "  - label: ${input.loadLabel(this)}")
                Log.i("DvbTestActivity", "  - type: ${input.type}")
                Log.i("DvbTestActivity", "  - can record: ${input.canRecord()}")
                Log.i("DvbTestActivity", "  - hidden: ${input.isHidden(this)}")
                Log.i("DvbTestActivity", "  - tuner count: ${input.tunerCount}")
                Log.i("DvbTestActivity", "  - desc: ${input.describeContents()}")
                // A later match overwrites an earlier one, so the last matching input wins.
                if (input.id.startsWith("org.dtvkit.inputsource/")) {
                    found = true
                    foundId = input.id
                }
            }
        }
        Log.i("DvbTestActivity", "============================================")

        if (!found) {
            val error = "Failed to find dvb input with package name org.dtvkit.inputsource"
            Log.e("DvbTestActivity", error)
            ActionsParser.showToast(this, error, true)
        } else {
            return foundId
        }
        return null
    }

    /**
     * Without a DTVKit input this does nothing beyond findDvbInputId's toast.
     */
    fun loadChannelsAndTune() {
        findDvbInputId()?.let { id ->
            inputId = id

            Log.i("DvbTestActivity", "enumerate channels")
            val projection = arrayOf(TvContract.Channels._ID,
                TvContract.Channels.COLUMN_INPUT_ID,
                TvContract.Channels.COLUMN_SERVICE_ID,
                TvContract.Channels.COLUMN_SERVICE_TYPE,
                TvContract.Channels.COLUMN_DISPLAY_NAME,
                TvContract.Channels.COLUMN_DISPLAY_NUMBER)
            // The query covers every input's channels; each row is filtered by input and type
            // below.
            val cursor = contentResolver.query(TvContract.Channels.CONTENT_URI, projection, null, null,
                "${TvContract.Channels.COLUMN_DISPLAY_NUMBER} ASC")
            channels.clear()
            // A null cursor skips the loop, leaving the list empty.
            while (cursor?.moveToNext() == true) {
                val id = cursor.getLong(0)
                val inputId = cursor.getString(1)
                val service = cursor.getString(2)
                val type = cursor.getString(3)
                val name = cursor.getString(4)
                // Only the digits before any other character form the major number: "12" gives 12,
                // "5-1" gives 5, and "A3" gives null, so that row is dropped.
                val number = cursor.getString(5)
                // this.inputId is the id found above, while the bare inputId is the row's column.
                val major = number?.takeWhile { it.isDigit() }?.toIntOrNull()
                // Only audio-video channels of that input with both a name and a number starting
                // with digits are kept.
                if (this.inputId == inputId && "SERVICE_TYPE_AUDIO_VIDEO" == type && name != null && major != null) {
                    channels.add(DvbChannel().apply {
                        this.name = name
                        // A display number with a sub-channel part, such as "5-1", is ordered by
                        // its leading major number.
                        this.number = major
                        // Row URI built from the _ID column; tune uses it.
                        this.uri = TvContract.buildChannelUri(id)
                    })
                    Log.i("DvbTestActivity", "channel id $id service: $service type: $type name: $name number: $number")
                }
            }
            cursor?.close()
            Log.i("DvbTestActivity", "channels: $channels")

            // With no channel kept, only an error and a toast follow, and nothing is tuned.
            if (channels.isEmpty()) {
                val error = "Unable to find any dvb channels, are channel searchable ?"
                Log.e("DvbTestActivity", error)
                ActionsParser.showToast(this, error, true)
            } else {
                if (channels.size > 1) {
                    // The display-number column is text, so the query order can put "10" before
                    // "2"; this numeric sort puts 2 first. Equal majors such as 5-1 and 5-2 keep
                    // their query order, as sortWith is stable.
                    channels.sortWith(Comparator { left, right -> left.number.compareTo(right.number) })
                }
                mChannelSpinner.adapter = ArrayAdapter<DvbChannel>(this, R.layout.player_spinner_item, channels)
                val first = channels[0]
                Log.i("DvbTestActivity", "start tv view with: ${first} / ${first.uri}")
                // Tunes the lowest-numbered channel directly, on the input found above.
                mTvView.tune(inputId, first.uri)
            }
        }
    }

    /** The channel spinner's selection: tunes the chosen channel. */
    fun onChannelSelected(parent: AdapterView<*>, position: Int) {
        val channel = parent.getItemAtPosition(position) as DvbChannel
        Log.i("DvbTestActivity", "onItemSelected " + channel.toString() + " / " + channel.uri)
        seenChannels.clear()
        mTvView.tune(inputId, channel.uri)
    }

    /** The track spinners' selection: selects the chosen track; the leading null entry turns subtitles off. */
    fun onTrackSelected(parent: AdapterView<*>, position: Int) {
        val spec = parent.getItemAtPosition(position) as Track
        Log.i("DvbTestActivity", "on track selected " + spec)
        Log.i("DvbTestActivity", "mCaptioningManager isEnabled: " + captioningManager.isEnabled)
        val track = spec.trackInfo
        val type = spec.type
        if (type == TvTrackInfo.TYPE_SUBTITLE) {
            // A subtitle entry with no trackInfo turns captions off; a real subtitle track turns
            // them on.
            val enabled = track != null
            mTvView.setCaptionEnabled(enabled)
            Log.i("DvbTestActivity", "set caption enabled: " + enabled)
        }
        // Other track types are selected without touching captions; a null id unselects the
        // current track of that type.
        mTvView.selectTrack(type, track?.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dvb_test_player_main)

        captioningManager = getSystemService(CAPTIONING_SERVICE) as CaptioningManager
        val mainLayout = findViewById<RelativeLayout>(R.id.main_layout)
        mTvView = findViewById(R.id.tv_view)
        mChannelSpinner = findViewById(R.id.channel_spinner)
        // The two track spinners share one listener, and their onNothingSelected does nothing.
        mChannelSpinner.onItemSelectedListener = ItemSelected(::onChannelSelected) { Log.v("DvbTestActivity", "onNothingSelected") }
        val selectionListener = ItemSelected(::onTrackSelected)
        secondarySpinner = findViewById(R.id.secondary_spinner)
        secondarySpinner.onItemSelectedListener = selectionListener
        tertiarySpinner = findViewById(R.id.tertiary_spinner)
        tertiarySpinner.onItemSelectedListener = selectionListener

        val category = FixedMediumSize.instance
        val buttons = listOf(
            ButtonSpecs(R.string.death_test, category, AnimatedProgressView(this, 0)),
            ButtonSpecs(R.string.surprise_test, category, AnimatedProgressView(this, 1))
        )
        findViewById<ComposeButtonColumnView>(R.id.channel_list).setButtonsSpecs(buttons)

        // Registered last, once every view is bound.
        mTvView.setCallback(TrackCallback(this, this))
    }

    /**
     * Channel or page down moves one entry back, channel or page up one entry on, clamped: at
     * position 0 down stays at 0, and with five channels at position 4 up stays at 4. Both cases
     * consume the event; other keys go to the superclass.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val eventKeyCode = event.keyCode
        if (eventKeyCode == KeyEvent.KEYCODE_PAGE_DOWN
            || eventKeyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            var position = mChannelSpinner.selectedItemPosition - 1
            if (position < 0) {
                position = 0
            }
            Log.i("DvbTestActivity", "set position to $position")
            mChannelSpinner.setSelection(position, true)
            return true
        } else if (eventKeyCode == KeyEvent.KEYCODE_PAGE_UP
            || eventKeyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
            var position = mChannelSpinner.selectedItemPosition + 1
            if (position >= mChannelSpinner.count) {
                position = mChannelSpinner.count - 1
            }
            Log.i("DvbTestActivity", "set position to $position")
            mChannelSpinner.setSelection(position, true)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Channel discovery and the first tune repeat on every resume.
        loadChannelsAndTune()
    }

    override fun onPause() {
        Log.i("DvbTestActivity", "onPause: $mTvView")
        // Un-tunes the view while the screen is in the background; the next onResume tunes again.
        mTvView.reset()
        super.onPause()
    }
}

/** A spinner's selection listener over [onSelected] (kinds 0 and 1 of app.callbacks.SelectionListener). */
class ItemSelected(
    private val onSelected: (AdapterView<*>, Int) -> Unit,
    private val onNothing: () -> Unit = {},
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A null parent is skipped, so onSelected only ever receives a non-null AdapterView.
        parent?.let { onSelected(it, position) }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = onNothing()
}
