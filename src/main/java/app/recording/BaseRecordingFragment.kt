/*
 * Base screen for recording one program. Its arguments bundle, built by createArguments, carries a
 * program, a live item, or a diffusion and channel id pair. onCreate builds a RecordingPresenter
 * with this fragment as its view. onStart pushes display data for each source that is present, and
 * loads the id pair asynchronously. startRecording picks a diffusion id, checks whether the
 * channel allows recording, and asks the presenter to record. onListError turns API error codes
 * into a quota screen, an error activity, a toast or a message.
 */
package app.recording

import app.util.showToast
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import actions.ActionsParser
import app.analytics.events.EventKey
import analytics.RecordingEventKey
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.toast.makeToast
import app.ui.base.NavigationHost
import app.ui.base.PresenterFragment
import app.ui.base.ScreenFragment
import errors.ErrorMapper
import app.launch.AppIntents as AppHelper
import kotlinx.coroutines.launch
import app.live.LiveItem2
import logging.Logger2 as Logger
import net.soldenia.androidtv.R
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.OqeeError
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.providers.TimeProvider
import format.DurationFormat
import app.tv.ui.SubMenuToolbarData
import java.util.concurrent.TimeUnit

abstract class BaseRecordingFragment : PresenterFragment<RecordingPresenter>, RecordListCallback, NavigationHost {

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    constructor() : super()

    // The recording margins, passed to recordProgram and to the margin screen.
    @JvmField
    var marginBefore: Int = 5
    @JvmField
    var marginAfter: Int = 5

    /**
     * Read from the arguments on every access, not cached. On TIRAMISU and later the typed lookup
     * is used; before that a wrong type is cast safely to null. loadLiveProgram writes PROGRAM_ARG
     * back, so later reads see the loaded program.
     */
    val programData: ProgramData?
        get() = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("PROGRAM_ARG", ProgramData::class.java)
            } else {
                it.getParcelable<Parcelable>("PROGRAM_ARG") as? ProgramData
            }
        }

    /**
     * Same lookup pattern as programData, using the LIVE_ITEM_ARG key.
     */
    val liveItem: LiveItem2?
        get() = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("LIVE_ITEM_ARG", LiveItem2::class.java)
            } else {
                it.getParcelable<Parcelable>("LIVE_ITEM_ARG") as? LiveItem2
            }
        }

    /**
     * Same lookup pattern, using the SUB_MENU_TOOLBAR_DATA_ARG key.
     */
    val subMenuToolbarData: SubMenuToolbarData?
        get() = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("SUB_MENU_TOOLBAR_DATA_ARG", SubMenuToolbarData::class.java)
            } else {
                it.getParcelable<Parcelable>("SUB_MENU_TOOLBAR_DATA_ARG") as? SubMenuToolbarData
            }
        }

    /**
     * Assigned in onCreate, so calling getPresenter before then throws.
     */
    // Its JVM getter is renamed so that it does not clash with getPresenter().
    @get:JvmName("presenterInstance")
    protected lateinit var presenter: RecordingPresenter

    /**
     * The presenter is created here, so it exists before onStart, startRecording or getPresenter
     * can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Instantiate the presenter
        presenter = RecordingPresenter(this)
    }

    /**
     * The three sources are handled independently, so more than one can update the view. The
     * id-pair load finishes later and can overwrite what was shown. Because this runs on every
     * start, returning to the screen reloads.
     */
    override fun onStart() {
        super.onStart()

        // Update program data in view
        programData?.let { programData ->
            context?.resources?.let { resources ->
                presenter.showProgramInfo(programData, resources)
            }
        }

        // Update program data in view
        liveItem?.let { liveItem ->

            context?.resources?.let { resources ->
                val currentTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(TimeProvider.getCurrentTimeMillis())

                // Recording can't start in the past, so a program already running records from
                // now. Example: start 1000, now 1300, end 2800 gives a recording start of 1300 and
                // a 1500-second duration. A null start means now.
                val liveItemStartInSeconds = liveItem.start
                val recordingStartDate = maxOf(liveItemStartInSeconds ?: currentTimeInSeconds, currentTimeInSeconds)
                val liveItemEndInSeconds = liveItem.end
                val duration = if (liveItemEndInSeconds != null)
                    DurationFormat.LONG.format(liveItemEndInSeconds - recordingStartDate)
                else null

                // The time range uses the program's own start, not recordingStartDate.
                val timingInfo = RecordingPresenter.formatTimeRange(currentTimeInSeconds, liveItemStartInSeconds ?: currentTimeInSeconds, liveItemEndInSeconds, resources)

                // Display data goes straight to the presenter's view, without a presenter method.
                presenter.view.onItem(RecordingFragmentData(
                    liveItem.itemImg,
                    liveItem.title,
                    liveItem.subTitle,
                    duration,
                    liveItemStartInSeconds,
                    recordingStartDate,
                    liveItemEndInSeconds,
                    timingInfo,
                ))
            }

        }

        // Update program data in view
        val diffId = arguments?.getString("DIFFUSION_ID_ARG")
        val channelId = arguments?.getString("CHANNEL_ID_ARG")
        // Loading happens only when pairOrNull returns a pair for these two ids.
        val idPair = ActionsParser.pairOrNull(diffId, channelId)
        if (idPair != null) {
            context?.resources?.let { resources ->
                presenter.launch {
                    // Besides showing the program, this stores it as PROGRAM_ARG, which
                    // startRecording then reads.
                    presenter.loadLiveProgram(idPair, resources)
                }
            }
        }

    }

    fun startRecording() {
        // A program's id wins over the live item's diffusionIdToRecord.
        val diffusionId = programData?.diffusionId ?: liveItem?.diffusionIdToRecord

        // With no id, the user gets a toast and stays on the screen.
        if (diffusionId == null) {
            Logger.log("RecordingFragment", "no diffusionId for record", null)
            makeToast(requireContext(), getString(R.string.error_no_diffusion_id), true).show()
            return
        }
        // If no local channel is found, recording counts as allowed. This includes the
        // live-item-only case, where programData and its channelId are null.
        val npvrAllowed = ChannelEpgService.getLocalChannel(programData?.channelId)?.npvrAllowed ?: true
        if (!npvrAllowed) {
            // handle npvr not allowed
            startActivity(AppHelper.createErrorIntent(context, OqeeError.NpvrNotAllowError(programData?.channelId), false))
            // After the error activity is launched, this screen is popped.
            activity?.onBackPressedDispatcher?.onBackPressed()
            return
        }

        presenter.launch {
            // When only a live item is known, alreadyStarted defaults to false. The margins come
            // from the public fields.
            presenter.recordProgram(programData?.alreadyStarted ?: false, diffusionId, marginBefore, marginAfter)
        }

    }

    /**
     * If set, used instead of a back press to close the screen after a duplicate_record error.
     */
    var onDismissCallback: (() -> Unit)? = null
    var onRecordedCallback: (() -> Unit)? = null

    override fun getEventKey(): EventKey = RecordingEventKey

    override fun getPresenter(): RecordingPresenter = presenter

    /**
     * Does nothing once the fragment has no context.
     */
    override fun onListError(apiError: ApiException, errors: List<*>?) {
        val context = context ?: return

        when (apiError.code) {
            "over_quota" -> {
                // Bundle.getInt returns 0 for a missing key, so this return fires only when there
                // are no arguments.
                val containerFragmentId = arguments?.getInt(CONTAINER_FRAGMENT_ID_ARG)
                    ?: return
                // Without quota details, nothing is shown.
                val canIncrease = apiError.overQuota?.canIncrease ?: return
                val fragment: ScreenFragment;
                val tag: String?
                if (canIncrease) {
                    tag = null
                    // The copy step gets the next quota and retries startRecording. A null
                    // nextQuota returns before anything is added.
                    fragment = RecordCopyStepFragment(
                        apiError.overQuota?.nextQuota?.toInt() ?: return,
                        { startRecording() }
                    )
                } else {
                    // navigate to LimitReached
                    tag = "RecordLimitFragment"
                    fragment = RecordLimitFragment()
                }
                // The screen is added on top of the container and put on the back stack, so back
                // removes it.
                parentFragmentManager.commit {
                    add(containerFragmentId, fragment, tag)
                    addToBackStack(null)
                }
            }
            "npvr_denied" -> {
                // The error is copied with the program's channel id before the error intent is
                // built.
                startActivity(AppHelper.createApiErrorIntent(context, apiError.copy(channelId = programData?.channelId)))
            }
            "duplicate_record" -> {
                showToast(
                    this,
                    if (errors.isNullOrEmpty()) getString(R.string.recording_already_scheduled_generic) else getString(R.string.recording_already_scheduled, errors.firstOrNull()),
                    true
                )
                // An existing recording is treated as success, so the recorded callback fires.
                onRecordedCallback?.invoke()
                // invoke returns Unit when a dismiss callback is set, so the back press runs only
                // when it is null.
                onDismissCallback?.invoke() ?: activity?.onBackPressedDispatcher?.onBackPressed()
            }
            else -> {
                ActionsParser.showMessage(context, ErrorMapper.map(apiError))
            }
        }
    }

    companion object {
        private const val CONTAINER_FRAGMENT_ID_ARG = "CONTAINER_FRAGMENT_ID_ARG"

        /**
         * childFragmentId is stored under the container key that onListError reads for the
         * over_quota screens.
         */
        fun createArguments(
            programData: ProgramData?,
            liveItem: LiveItem2?,
            diffId: String?,
            channelId: String?,
            subMenuToolbarData: SubMenuToolbarData?,
            childFragmentId: Int,
        ) = bundleOf(
            "PROGRAM_ARG" to programData,
            "DIFFUSION_ID_ARG" to diffId,
            "CHANNEL_ID_ARG" to channelId,
            "LIVE_ITEM_ARG" to liveItem,
            "SUB_MENU_TOOLBAR_DATA_ARG" to subMenuToolbarData,
            CONTAINER_FRAGMENT_ID_ARG to childFragmentId
        )
    }
}
