/*
 * Shows the details of one live or replay program and starts its playback or recording. onCreate
 * binds the views and click listeners, then loadInputData hands a GlobalRecord from the intent to
 * the presenter. The view callbacks (showNoContent and the two onProgramLoaded overloads) fill the
 * screen and store the loaded item in currentLiveItem or currentReplayItem, plus progressRingData
 * for live items. onClick reads that stored state to play live, open RecordActivity, or start a
 * replay. A RESULT_OK coming back from RecordActivity is passed on to this activity's caller, and
 * the screen closes.
 */
package net.soldenia.androidtv.ui.main.search.program

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import net.soldenia.androidtv.store.R
import net.soldenia.androidtv.databinding.ActivityProgramBinding
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.views.CrossFader
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.uicomponentcore.badge.Badge
import net.soldenia.uicomponentcore.progressring.ProgressRing

/**
 * Program details screen for live and replay content.
 * The content to load is given in the intent extras under the "CONTENT_KEY" key.
 */
class ProgramActivity : OqeeFragmentActivity<ProgramPresenter>(), ProgramContract.View, View.OnClickListener,
    RecordContract.View {
    companion object {
        private const val TAG = "ProgramActivity"
    }

    /**
     * Built with this activity at construction time, so it exists before onCreate calls
     * loadInputData.
     */
    override var presenter: ProgramPresenter = ProgramPresenter(this)

    // layout
    private val binding by viewBinding(ActivityProgramBinding::class.java)

    /**
     * Set only by the matching onProgramLoaded overload and read by onClick; while still null, a
     * click on the matching button shows an error toast instead of acting.
     */
    private var currentLiveItem: LiveItem? = null
    private var currentReplayItem: ReplayItem? = null

    /**
     * Built only on the live path when channelData is non-null, otherwise null; it is sent to
     * RecordActivity under "RING_KEY" so the record dialog can show the same ring.
     */
    private var progressRingData: RecordData? = null

    /**
     * All lateinit views are assigned from binding in onCreate; touching one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var programBackgroundImage: CrossFader
    lateinit var programThumbnail: ImageView
    lateinit var programProgressRing: ProgressRing

    lateinit var programDiffusion: TextView
    lateinit var programTitle: TextView
    lateinit var programSubtitle: TextView

    lateinit var programPlayOrRecordLiveButton: Button
    lateinit var programPlayReplayButton: Button

    lateinit var programReturnButton: Button

    lateinit var programSummary: TextView

    lateinit var programInfo1: TextView
    lateinit var programInfo2: TextView
    lateinit var programInfo3: TextView

    lateinit var programParentalRating: ImageView
    lateinit var programBadge: Badge

    override val theme: ThemeConfig = ThemeConfig.DARK_GRAY

    // Record activity launcher
    private val recordLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK from the record screen is forwarded and closes this screen; any
                // other result leaves the details open.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    /** Get input data from extra and load it or finish the activity if none */
    private fun loadInputData() {
        // get data from intent
        when (val content = intent.extras?.get("CONTENT_KEY")) {
            is GlobalRecord -> presenter.load(content)
            else -> {
                // Missing extras, a missing key or a value that is not a GlobalRecord all end
                // here.
                Log.e(TAG, "no input data has been provided")
                finish()
            }
        }
    }

    /** Shows the available duration and the two other infos, separated by "  |  " */
    private fun setInfo1Text(
        duration: Int?,
        seasonNumber: String?,
        episodeNumber: Int?,
    ) {
        // A null duration drops the duration part and its separator.
        val durationText: String? = duration?.let { TimeDurationFormatter.SHORT.format(it.toLong()) }
        val infoText: String = StringBuilder().apply {
            append(durationText ?: "")
            // Adds a separator after the duration only if at least one of season or episode
            // follows. For example, duration D, no season and episode 3 gives "D  |  3", while D,
            // season "2" and episode 5 gives "D  |  2  |  5".
            append(if (durationText != null && (seasonNumber != null || episodeNumber != null)) "  |  " else "")
            append(seasonNumber ?: "")
            // Separates season and episode only when both are present; with all three null, an
            // empty string reaches setTextOrGone.
            append(if (seasonNumber == null || episodeNumber == null) "" else "  |  ")
            append(episodeNumber ?: "")
        }.toString()
        programInfo1.setTextOrGone(infoText)
    }

    // handle on back pressed on search result
    override fun showNoContent() {
        // Called when nothing can be shown; it notifies the user and closes the screen.
        toast(R.string.search_no_content)
        finish()
    }

    override fun onProgramLoaded(liveItem: LiveItem, channelData: ChannelData?) {
        // update visibilities
        currentLiveItem = liveItem
        // The live path has no replay button. The play-or-record label uses the same
        // isPastReplayTvService test that onClick uses to choose the action, so the label and the
        // action stay in step.
        programPlayReplayButton.visibility = View.GONE
        programPlayOrRecordLiveButton.text = getString(
            if (currentLiveItem?.isPastReplayTvService() == true) R.string.play_live else R.string.record
        )

        // thumbnail
        liveItem.thumbnailUrl?.let { imgUrl ->
            if (isActivitySafe) {
                // Loaded only while isActivitySafe holds; the thumbnail is center-cropped at the
                // H320 archetype with corners rounded by 10.
                GlideApp.with(this)
                    .loadFormattedImgUrl(FormattedImgUrl(imgUrl, ImgUrlArchetype.H320))
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(programThumbnail)
            }
        }

        // get background
        liveItem.backgroundUrl?.let { backdrop ->
            programBackgroundImage.loadImgUrl(
                FormattedImgUrl(backdrop, ImgUrlArchetype.H1080)
            ) { }
        }

        // set data
        programTitle.text = liveItem.title
        // setTextOrGone handles a null subtitle or description.
        programSubtitle.setTextOrGone(liveItem.subTitle)
        programSummary.setTextOrGone(liveItem.description)

        // agerating
        programParentalRating.populate(liveItem.age)
        // infos
        setInfo1Text(liveItem.duration, liveItem.seasonNumber, liveItem.episodeNumber)
        // line 2
        programInfo2.setTextOrGone(liveItem.castings?.let { getDirectorsString(it) })
        // line 3
        (liveItem.castings?.let {
            getActorsString(it)
        })?.let {
            programInfo3.setTextOrGone(getString(R.string.preview_casting, it))
        } ?: run {
            programInfo3.visibility = View.GONE
        }
        // diffusion details
        getBroadcastInfo(liveItem.beginTicks, channelData?.name)?.let { (timestamp, _, channelName) ->
            programDiffusion.text = getString(
                R.string.search_broadcast_at_format,
                timestamp.asDateTimeBasedOnHour(),
                channelName
            )
            // Of the destructured broadcast info, only the timestamp and channel name are used;
            // the window title gets an accessibility string with both.
            programDiffusion.visibility = View.VISIBLE
            title =
                getString(
                    R.string.accessibility_single_program_with_infos,
                    liveItem.title,
                    timestamp.asDateTimeBasedOnHour(),
                    channelName
                )
        } ?: run {
            // Reached when getBroadcastInfo returns null, for example with no channelData name or
            // no begin ticks; the accessibility title then holds only the program title.
            programDiffusion.visibility = View.GONE
            title = getString(R.string.accessibility_single_program, liveItem.title)
        }
        // progress ring
        progressRingData = channelData?.let {
            // Start and end come from beginTicks and endTicks and may each be null; the icon and
            // color come from the channel.
            RecordData(
                start = liveItem.beginTicks?.asDate(),
                end = liveItem.endTicks?.asDate(),
                icon = it.iconLight,
                iconArchetype = ImgUrlArchetype.H88,
                color = it.color
            )
        }
        // The ring is visible only when progressRingData exists, so a live item without
        // channelData has no ring.
        progressRingData?.run {
            programProgressRing.setData(
                ProgressRingColor(color),
                start,
                icon,
                end,
                iconArchetype
            )
            programProgressRing.visibility = View.VISIBLE
        } ?: run { programProgressRing.visibility = View.GONE }
        // Only the first titleInfo entry becomes the badge.
        programBadge.setTextOrGone(liveItem.titleInfo?.firstOrNull()?.getBadgeText(this))
    }

    /**
     * The replay path hides the live button and the progress ring, and leaves progressRingData
     * unchanged because only the live record flow uses it.
     */
    override fun onProgramLoaded(replayItem: ReplayItem, channelData: ChannelData?) {
        // update replay item
        currentReplayItem = replayItem
        // get contents
        title = getString(R.string.accessibility_single_program, replayItem.title)

        // update visibilities
        programPlayOrRecordLiveButton.visibility = View.GONE

        // thumbnail
        replayItem.thumbnailUrl?.let { imgUrl ->
            if (isActivitySafe) {
                GlideApp.with(this)
                    .loadFormattedImgUrl(FormattedImgUrl(imgUrl, ImgUrlArchetype.H320))
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(programThumbnail)
            }
        }

        // get background
        replayItem.backgroundUrl?.let { backdrop ->
            programBackgroundImage.loadImgUrl(
                FormattedImgUrl(backdrop, ImgUrlArchetype.H1080)
            ) { }
        }

        // set data
        programTitle.text = replayItem.title
        programSubtitle.setTextOrGone(replayItem.subTitle)
        programSummary.setTextOrGone(replayItem.description)

        // agerating
        programParentalRating.populate(replayItem.age)
        // infos
        setInfo1Text(replayItem.duration, replayItem.seasonNumber, replayItem.episodeNumber)
        // line 2
        programInfo2.setTextOrGone(replayItem.castings?.let { getDirectorsString(it) })
        // line 3
        (replayItem.castings?.let {
            getActorsString(it)
        })?.let {
            programInfo3.setTextOrGone(getString(R.string.preview_casting, it))
        } ?: run {
            programInfo3.visibility = View.GONE
        }

        // For replays, the diffusion line shows only the channel name, with no broadcast time.
        channelData?.run {
            programDiffusion.text = name
            programDiffusion.visibility = View.VISIBLE
        } ?: run {
            programDiffusion.visibility = View.GONE
        }

        // progress ring
        programProgressRing.visibility = View.GONE

        programBadge.setTextOrGone(replayItem.titleInfo?.firstOrNull()?.getBadgeText(this))
    }

    /**
     * The channel id is mapped to its local channel number through ChannelEpgService, because the
     * live player is opened by that number.
     */
    override fun playLive(liveItem: LiveItem) {
        startActivity(
            LivePlayerActivity.createIntent(this, ChannelEpgService.getLocalNumber(liveItem.channelId))
        )
    }

    /**
     * Goes through recordLauncher instead of startActivity so that a RESULT_OK from the record
     * flow closes this screen as well.
     */
    override fun openRecord(liveItem: LiveItem) {
        recordLauncher.launch(
            Intent(this, RecordActivity::class.java)
                .putExtra("LIVE_ITEM_KEY", liveItem)
                .putExtra("RING_KEY", progressRingData)
        )
    }

    override fun onClick(v: View?) {
        when (v) {
            // live program
            programPlayOrRecordLiveButton -> {
                currentLiveItem?.run {
                    if (isPastReplayTvService()) {
                        // Both branches dispatch through presenter.view and pass the current live
                        // item as the receiver.
                        presenter.view.playLive(this)
                    } else {
                        presenter.view.openRecord(this)
                    }
                } ?: run {
                    toast(R.string.toast_error, true)
                    Log.e(TAG, "currentLiveItem is null")
                }
            }
            // replay program
            programPlayReplayButton -> {
                // The broadcaster deep link is tried first. A missing deepLink or an unparsable
                // one falls back to PlaybackPlayerActivity with a ReplayRecord and false as its
                // third argument.
                currentReplayItem?.let { replayItem ->
                    // Try to play intent given by broadcaster
                    // if there is none, fallback to global native implementation
                    var intent: Intent? = replayItem.deepLink?.let { parseIntentUri(it) }
                    if (intent == null) {
                        intent = PlaybackPlayerActivity.createIntent(
                            this@ProgramActivity, ReplayRecord(replayItem), false
                        )
                    }
                    // The deep link may target an app that is not installed, so
                    // ActivityNotFoundException is caught and reported with a toast instead of
                    // crashing.
                    try {
                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        Log.e(TAG, "cannot open intent: $intent", ex)
                        toast(R.string.error_cannot_navigate, true)
                    }
                } ?: run {
                    toast(R.string.toast_error, true)
                    Log.e(TAG, "currentReplayItem is null")
                }
            }
            // return
            programReturnButton -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_program)

        // get views
        programBackgroundImage = binding.programBackgroundImage
        programThumbnail = binding.programThumbnail
        programProgressRing = binding.programProgressRing
        programDiffusion = binding.programDiffusion
        programTitle = binding.programTitle
        programSubtitle = binding.programSubtitle
        programPlayOrRecordLiveButton = binding.programPlayOrRecordLiveButton
        programPlayReplayButton = binding.programPlayReplayButton
        programReturnButton = binding.programReturnButton
        programSummary = binding.programSummary
        programInfo1 = binding.programInfo1
        programInfo2 = binding.programInfo2
        programInfo3 = binding.programInfo3
        programParentalRating = binding.programParentalRating
        programBadge = binding.programBadge
        // setup buttons listeners
        programPlayOrRecordLiveButton.setOnClickListener(this)
        programPlayReplayButton.setOnClickListener(this)
        programReturnButton.setOnClickListener(this)

        // Runs last, after every lateinit view and listener is set, since the presenter's results
        // are written into those views.
        loadInputData()
    }
}
