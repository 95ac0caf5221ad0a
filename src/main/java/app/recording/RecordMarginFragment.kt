/*
 * Shows a screen for choosing how many minutes to record before and after a programme or live
 * item, with its channel, times, image and a confirm/cancel button column. Margins come from saved
 * state, then arguments, and are saved again on rotation. Changes from both value selectors go to
 * the presenter. clampMargins keeps the margins within the limits and then refreshes the margin
 * labels and the quota hint. Each onStart focuses the buttons and asks the presenter to load the
 * quota.
 */
package app.recording

import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.core.view.isVisible
import app.analytics.events.EventKey
import app.analytics.events.ResultSink
import app.auth.login.ImageSize
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.evlevel.signature.BlurCapture
import app.live.LiveItem2
import app.progress.ProgressRingData
import app.tv.ui.SubMenuToolbarData
import net.soldenia.uicomponentcore.horizontalvalueselector.HorizontalValueSelector
import app.ui.base.ImageLoader
import app.ui.base.NavigationHost
import app.ui.base.PresenterFragment
import app.ui.model.StrResource
import app.util5.coerceInInt
import com.bumptech.glide.Glide
import format.DurationFormat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import screen.KeyHandleResult
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentRecordMarginBinding
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.ProgramData
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView
import contextutils.isValidContextForGlide
import java.util.concurrent.TimeUnit
import java.util.Date

class RecordMarginFragment : PresenterFragment<RecordMarginPresenter>(), NavigationHost {
    /**
     * Minutes of padding before and after the programme; clampMargins bounds both, and
     * onSaveInstanceState stores them.
     */
    var marginBefore = 0
    var marginAfter = 0

    var selectedOption: HorizontalValueSelector? = null
    /**
     * Programme length in whole minutes, set only when both start and end are known; while null,
     * clampMargins only bounds margins at zero from below and the 240 limit hint never shows.
     */
    var durationMinutes: Int? = null
    /**
     * Read by updateRecordQuotaLabel; null hides the price line.
     */
    var recordQuota: RecordQuota? = null

    /** Told once the programme is scheduled from this screen (the record menu refreshes). */
    var onRecordCallback: (() -> Unit)? = null

    private val eventKey = ResultSink

    /**
     * Built eagerly with this fragment, so it exists before any view callback.
     */
    private val presenter = RecordMarginPresenter(this)

    /**
     * Bound to the view inflated in onCreateView, so it is only usable while that view exists.
     */
    val binding: FragmentRecordMarginBinding by viewBinding(FragmentRecordMarginBinding::bind)

    override fun getEventKey(): EventKey = eventKey

    override fun getPresenter() = presenter

    /**
     * onViewCreated casts this to ComposeButtonColumnView, so the layout must keep that type for
     * marginList.
     */
    override fun getOverlayView(): View = binding.marginList

    override fun getTab(tabPosition: Int): KeyHandleResult = KeyHandleResult.NOTHANDLED

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_record_margin, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // onViewCreated reads these before the arguments, so margins edited on screen survive
        // recreation.
        outState.putInt(MARGIN_BEFORE_ARG, marginBefore)
        outState.putInt(MARGIN_AFTER_ARG, marginAfter)
    }

    override fun onStart() {
        super.onStart()

        binding.marginList.requestFocus()

        presenter.loadQuota()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order is saved state, then arguments, then 0; getInt on a bundle without the key already
        // yields 0.
        marginBefore =
            savedInstanceState?.getInt(MARGIN_BEFORE_ARG) ?: arguments?.getInt(MARGIN_BEFORE_ARG)
                    ?: 0
        marginAfter =
            savedInstanceState?.getInt(MARGIN_AFTER_ARG) ?: arguments?.getInt(MARGIN_AFTER_ARG)
                    ?: 0


        // Without a captured blurred bitmap the layout's own background stays.
        BlurCapture.blurredBackground?.let { blurredBackgroundBitmap ->
            binding.root.background = BitmapDrawable(resources, blurredBackgroundBitmap)
            binding.root.isVisible = true
        }

        updateMarginLabels()

        binding.startSelector.valueListener = presenter::selectOption
        binding.endSelector.valueListener = presenter::selectOption


        // Each field prefers the programme argument and falls back to the live item. Times are
        // epoch seconds, as the comparison with seconds and the multiplication by 1000 show.
        val channelId = getProgramArg()?.channelId ?: getLiveItemArg()?.channelId
        val start = getProgramArg()?.start ?: getLiveItemArg()?.start
        val end = getProgramArg()?.end ?: getLiveItemArg()?.end
        val itemImg = getProgramArg()?.itemImg ?: getLiveItemArg()?.itemImg

        // A missing start time counts as already started
        val isProgramInThePast =
            (start ?: 0L) < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        // Null unless both ends are known; the difference in seconds is formatted.
        val durationString = start?.let {
            end?.let {
                DurationFormat.LONG.format(end - start)
            }
        }

        // The toolbar is filled only with a channel id; an unknown channel just leaves icon and
        // colour null.
        if (channelId != null) {
            val channel = ChannelEpgService.getLocalChannel(channelId)
            val title = getProgramArg()?.title ?: getLiveItemArg()?.title
            val toolbarStart = getProgramArg()?.start ?: getLiveItemArg()?.start
            val toolbarEnd = getProgramArg()?.end ?: getLiveItemArg()?.end
            val toolbar = binding.toolbar
            val startDate = toolbarStart?.let { Date(it * 1000L) }
            val endDate = toolbarEnd?.let { Date(it * 1000L) }
            val channelIcon = channel?.iconLight
            val channelColor = channel?.color
            // The toolbar action runs the same presenter call as Cancel.
            toolbar.setContent(SubMenuToolbarData(title, ProgressRingData(startDate, endDate, channelIcon, ImageSize.H200, channelColor))) {
                presenter.filterSearch()
            }
        }

        CategoryPreview.setTextOrHide(
            binding.startLabel,
            start?.let {
                resources.getString(
                    R.string.player_program_private_data,
                    RecordingTimes.date(it)
                )
            }
        )
        CategoryPreview.setTextOrHide(
            binding.endLabel,
            durationString?.let {
                resources.getString(
                    R.string.recording_length,
                    it
                )
            }
        )
        // Started programmes show the live label instead of a start hour. Duration uses integer
        // division: 5430 s gives 90 minutes.
        if (start != null && end != null) {
            binding.startValue.text =
                resources.getString(
                    R.string.recording_planning_summary,
                    if (isProgramInThePast) resources.getString(R.string.player_live) else
                        RecordingTimes.hour(start),
                    RecordingTimes.hour(end)
                )
            durationMinutes = ((end - start) / 60).toInt()
        }

        // The image loads only when there is one and the context is valid for Glide.
        if (itemImg != null && isValidContextForGlide(context)) {
            Glide.with(this)
                .loadFormattedImgUrl(
                    FormattedImgUrl(itemImg, ImageSize.H200)
                )
                .transform(CenterCrop(), RoundedCorners(10))
                .into(binding.endIcon)
        }

        // For a started programme the start margin cannot be changed; INVISIBLE keeps its space in
        // the layout, and startIcon takes its place.
        if (isProgramInThePast) {
            binding.startSelector.isEnabled = false
            binding.startSelector.visibility = View.INVISIBLE
            binding.startIcon.visibility = View.VISIBLE
        }

        val size = FixedMediumSize.instance
        val buttons = listOf(
            ButtonSpecs(
                title = StrResource(R.string.recording_cta_confirm),
                type = size,
                action = { presenter.schedule() }
            ),
            ButtonSpecs(
                title = StrResource(R.string.common_button_cancel),
                type = size,
                action = { presenter.filterSearch() }
            )
        )
        // Confirm asks the presenter to schedule, and Cancel calls filterSearch.
        binding.marginList.setButtonsSpecs(buttons)

        val actionsView = getOverlayView() as ComposeButtonColumnView
        // Posting the request defers focus until the Compose buttons are laid out.
        actionsView.post { actionsView.requestFocus() }
    }

    /**
     * API 33 and newer use the typed lookup; older versions use the deprecated one with a safe
     * cast, so a value of another type yields null.
     */
    fun getProgramArg(): ProgramData? =
        arguments?.let { arguments ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable("PROGRAM_ARG", ProgramData::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>("PROGRAM_ARG") as? ProgramData
            }
        }

    fun getLiveItemArg(): LiveItem2? =
        arguments?.let { arguments ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable("LIVE_ITEM_ARG", LiveItem2::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>("LIVE_ITEM_ARG") as? LiveItem2
            }
        }

    /**
     * Both limits are computed from the old margins before either is changed. Example: duration
     * 150 with margins 60/60 gives maxBefore 240-(60+150)=30 and maxAfter 240-(60+150)=30, so both
     * become 30 (total 210). A duration of 240 or more forces both to 0.
     */
    fun clampMargins() {
        // Duration plus both margins must stay under 240 minutes, each margin at most 60
        durationMinutes?.let { duration ->
            val maxMarginBefore = (240 - (marginAfter + duration)).coerceAtMost(60).coerceAtLeast(0)
            val maxMarginAfter = (240 - (marginBefore + duration)).coerceAtMost(60).coerceAtLeast(0)

            marginBefore = coerceInInt(marginBefore, minimumValue = 0, maximumValue = maxMarginBefore)
            marginAfter = coerceInInt(marginAfter, minimumValue = 0, maximumValue = maxMarginAfter)
        }

        updateMarginLabels()

        updateRecordQuotaLabel()
    }

    fun updateMarginLabels() {
        binding.startSelector.text = getString(R.string.recording_prepadding, marginBefore)
        binding.endSelector.text = getString(R.string.recording_padding_interval, marginAfter)
    }

    fun updateRecordQuotaLabel() {
        val durationMinutes = durationMinutes
        // The total may reach exactly 240 after clamping, which already shows the limit hint and
        // hides the price text.
        if (durationMinutes != null && durationMinutes + marginBefore + marginAfter >= 240) {
            binding.subMenuHint.visibility = View.VISIBLE
            binding.endValue.visibility = View.INVISIBLE
        } else {
            binding.subMenuHint.visibility = View.INVISIBLE
            // The price line appears only when the quota reports being over or near its free
            // amount.
            val quota = recordQuota?.takeIf(RecordQuota::isOverOrNearFree)
            if (quota != null) {
                // Free seconds become whole hours with truncation (9000 s gives 2), and price per
                // hour in cents becomes euros (250 gives 2.5); missing values count as 0.
                val totalHoursFree = (quota.free ?: 0) / 3600
                val recordPriceEuro = (quota.pricePerHourCt ?: 0) / 100f

                binding.endValue.text =
                    getString(
                        R.string.recording_cta_paidplayicon,
                        totalHoursFree,
                        recordPriceEuro
                    )
                binding.endValue.visibility = View.VISIBLE
            } else {
                binding.endValue.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        const val MARGIN_BEFORE_ARG = "MARGIN_BEFORE_ARG"
        const val MARGIN_AFTER_ARG = "MARGIN_AFTER_ARG"
    }
}
