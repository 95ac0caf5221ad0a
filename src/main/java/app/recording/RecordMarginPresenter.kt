package app.recording

import app.coroutine.CoroutineScopeHolder
import app.toast.makeToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository

/**
 * The margin screen's actions: its quota, the margin selectors' steps (5 minutes each), the recording with the
 * chosen margins and cancel.
 */
class RecordMarginPresenter(val view: RecordMarginFragment) : CoroutineScopeHolder() {

    /** Loads the record quota and shows it (or nothing, when it can't be had). */
    fun loadQuota() {
        launch {
            view.recordQuota = withContext(Dispatchers.IO) { UserRepository.getRecordQuota() }
            if (view.isAdded) view.updateRecordQuotaLabel()
        }
    }

    /** Moves the margin of the focused selector (before, else after) by [step] times 5 minutes. */
    fun selectOption(step: Int) {
        val selector = if (view.binding.startSelector.hasFocus()) view.binding.startSelector else view.binding.endSelector
        view.selectedOption = selector
        if (selector === view.binding.startSelector) {
            view.marginBefore += step * MARGIN_STEP_MINUTES
        } else {
            view.marginAfter += step * MARGIN_STEP_MINUTES
        }
        view.clampMargins()
    }

    /** Records the programme with the chosen margins, then tells the record menu and goes back. */
    fun schedule() {
        val diffusionId = view.getProgramArg()?.diffusionId ?: view.getLiveItemArg()?.diffusionIdToRecord
        val context = view.context ?: return
        if (diffusionId == null) {
            makeToast(context, view.getString(R.string.error_no_diffusion_id), true).show()
            return
        }
        launch {
            try {
                withContext(Dispatchers.IO) { UserRepository.recordLive(diffusionId, view.marginBefore, view.marginAfter) }
            } catch (ex: ApiException) {
                makeToast(context, view.getString(R.string.error_body), true).show()
                return@launch
            }
            makeToast(context, view.getString(R.string.recording_record_saved), true).show()
            view.onRecordCallback?.invoke()
            view.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /** Cancel: leaves the margin screen unchanged. */
    fun filterSearch() {
        view.activity?.onBackPressedDispatcher?.onBackPressed()
    }

    companion object {
        const val MARGIN_STEP_MINUTES = 5
    }
}
