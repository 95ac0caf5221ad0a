/*
 * Base fragment for choosing and submitting a channel recording. It reads the channel and initial
 * date from the arguments built by createArguments, and holds editable start and end times.
 * startRecording sends the request through a PurchaseScope coroutine. It then closes or leaves the
 * screen, or sends any ApiException to onError. onError turns quota and permission errors into
 * follow-up screens or messages. The presenter is created in onCreate, so getPresenter and
 * startRecording must not run before it.
 */
package app.recording

import android.app.Activity
import android.icu.util.Calendar
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import actions.ActionsParser
import app.analytics.events.EventKey
import app.analytics.events.ResultSink
import app.toast.makeToast
import app.ui.base.NavigationHost
import app.ui.base.PresenterFragment
import app.ui.base.ScreenFragment
import errors.ErrorMapper
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import app.launch.AppIntents as AppHelper
import net.soldenia.androidtv.ui.library.LibraryRecordActivity
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.OqeeError
import net.soldenia.core.repository.UserRepository
import player.purchase.selection.PurchaseScope

/**
 * Base abstract class for record UI/View
 */
abstract class BaseRecordFragment :
        PresenterFragment<PurchaseScope>, RecordQuotaCallback, NavigationHost {

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    constructor() : super()

    // Its JVM getter is renamed so that it does not clash with getPresenter().
    @get:JvmName("presenterInstance")
    protected lateinit var presenter: PurchaseScope

    override fun getEventKey(): EventKey = ResultSink

    override fun getPresenter(): PurchaseScope {
        return presenter
    }

    /**
     * Returns null when there are no arguments or the stored value is not a ChannelData. API 33
     * and later use the typed getParcelable; older versions use the untyped call with a safe cast.
     */
    protected fun getChannelData(): ChannelData? = arguments?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getParcelable(
                    CHANNEL_DATA_ARG,
                    ChannelData::class.java
            )
        } else {
            it.getParcelable<Parcelable>(CHANNEL_DATA_ARG) as? ChannelData
        }
    }

    /**
     * Falls back to the current time when there are no arguments, the key is missing, or the value
     * is not a Calendar.
     */
    protected fun getInitialDate(): Calendar {
        return arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(INITIAL_DATE_ARG, Calendar::class.java)
            } else {
                it.getSerializable(INITIAL_DATE_ARG)
            }
        } as? Calendar
                ?: Calendar.getInstance()
    }

    /**
     * Both times default to the moment the fragment was constructed; subclasses are expected to
     * overwrite them before recording.
     */
    @JvmField var startTime: Calendar = Calendar.getInstance()

    @JvmField var endTime: Calendar = Calendar.getInstance()

    protected fun startRecording() {
        // A start in the past is moved to now, and endTime is left unchanged. For example, a 10:00
        // start requested at 10:05 becomes 10:05.
        if (startTime < Calendar.getInstance()) {
            // Set record start date to now
            startTime = Calendar.getInstance().clone() as Calendar
        }

        // Nothing happens when there is no channel data or no record channel id.
        getChannelData()?.recordChannelId?.let { recordingId ->
            if (getChannelData()?.npvrAllowed != false) {
                // The dates are read before launching, so the request uses the times as they were
                // at the call.
                val start = startTime.time
                val end = endTime.time
                presenter.launch {
                    // The cast throws if the presenter's data source is not a BaseRecordFragment.
                    val recordFragment = presenter.dataSource as BaseRecordFragment
                    try {
                        withContext(presenter.dispatcher) {
                            UserRepository.recordChannel(recordingId, start, end)
                        }
                        makeToast(recordFragment.requireContext(), recordFragment.getString(R.string.toast_record_channel_request_success), false).show()
                        // Inside LibraryRecordActivity the activity finishes with RESULT_OK; any
                        // other host just goes back.
                        when (recordFragment.activity) {
                            is LibraryRecordActivity -> {
                                recordFragment.activity?.apply {
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                            }
                            else -> recordFragment.activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                    } catch (t: ApiException) {
                        // Only ApiException is caught here; other exceptions reach the coroutine
                        // scope.
                        recordFragment.onError(t)
                    }
                }
            } else {
                startActivity(
                        AppHelper.createErrorIntent(context, OqeeError.NpvrNotAllowError(recordingId), false)
                )
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    //Callback
    override fun onError(error: ApiException) {
        when {
            error.code == "over_quota" -> {
                // With no arguments, the handler returns without showing anything; the container
                // id picks where the quota screen is added.
                val fragmentId = arguments?.getInt(CONTAINER_FRAGMENT_ID_ARG) ?: return
                // Nothing is shown when overQuota or canIncrease is null.
                error.overQuota?.canIncrease?.also {
                    val fragment: ScreenFragment
                    val fragmentTag: String?
                    if (it) {
                        fragmentTag = null
                        // The copy step gets the next quota and retries startRecording; a null
                        // nextQuota stops before any screen is added.
                        fragment = RecordCopyStepFragment(error.overQuota?.nextQuota?.toInt() ?: return, { startRecording() })
                    } else {
                        fragmentTag = "RecordLimitFragment"
                        fragment = RecordLimitFragment()
                    }
                    // The screen is added over the container and put on the back stack, so Back
                    // removes it.
                    parentFragmentManager.beginTransaction()
                            .add(fragmentId, fragment, fragmentTag)
                            .addToBackStack(null)
                            .commit()
                }
            }
            // The error is copied with this channel's id before the API error screen opens.
            error.code == "npvr_denied" -> startActivity(
                    AppHelper.createApiErrorIntent(
                            context,
                            error.copy(channelId = getChannelData()?.id)
                    )
            )
            else -> ErrorMapper.map(error)?.let { ActionsParser.showMessage(requireContext(), it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Accessing the lateinit presenter before this line throws.
        presenter = PurchaseScope(this)
    }

    companion object {
        const val CHANNEL_DATA_ARG = "CHANNEL_DATA_ARG"
        const val INITIAL_DATE_ARG = "INITIAL_DATE_ARG"
        const val CONTAINER_FRAGMENT_ID_ARG = "CONTAINER_FRAGMENT_ID_ARG"

        fun createArguments(channelData: ChannelData, initialDate: Calendar, @IdRes containerFragmentId: Int) = bundleOf(
                CHANNEL_DATA_ARG to channelData,
                INITIAL_DATE_ARG to initialDate,
                CONTAINER_FRAGMENT_ID_ARG to containerFragmentId
        )
    }
}
