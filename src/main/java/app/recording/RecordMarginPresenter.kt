package app.recording

import app.coroutine.CoroutineScopeHolder
import androidx.core.os.bundleOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository

/**
 * The margin screen's actions: its quota, the margin selectors' steps (5 minutes each), the confirmation of the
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

    /**
     * Confirms the chosen margins: the record menu below gets them (a fragment result, delivered as it shows again)
     * and records the programme with them (the screen's record callback), so a refused recording (over quota,
     * duplicate) goes through the menu's error handling.
     */
    fun schedule() {
        val fragmentManager = view.parentFragmentManager
        fragmentManager.setFragmentResult(
            MARGINS_RESULT,
            bundleOf(RecordMarginFragment.MARGIN_BEFORE_ARG to view.marginBefore, RecordMarginFragment.MARGIN_AFTER_ARG to view.marginAfter)
        )
        fragmentManager.popBackStackImmediate()
        view.onRecordCallback?.invoke()
    }

    /** Cancel: leaves the margin screen unchanged. */
    fun filterSearch() {
        view.activity?.onBackPressedDispatcher?.onBackPressed()
    }

    companion object {
        const val MARGIN_STEP_MINUTES = 5
        const val MARGINS_RESULT = "RECORD_MARGINS_RESULT"
    }
}
