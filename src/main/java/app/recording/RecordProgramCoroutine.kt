/*
 * Sends a record request through the presenter's recordLive on the IO dispatcher, then confirms it
 * in the view. Request errors go to handleRecordError and end the call. On success the view is
 * told, the recorded callback runs and the screen closes. The series flag only picks the toast
 * text.
 */
package app.recording

import android.util.Log
import app.analytics.Analytics
import app.toast.makeToast
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException

suspend fun RecordingPresenter.recordProgram(
    series: Boolean,
    programId: String,
    marginBefore: Int?,
    marginAfter: Int?,
) {
    Log.d("RecordingPresenter", "Record this program")
    try {
        // recordLive runs on ioDispatcher. An ApiException here goes to handleRecordError and
        // returns before any confirmation or navigation.
        withContext(ioDispatcher) {
            recordLive(programId, marginBefore, marginAfter)
        }
    } catch (ex: ApiException) {
        handleRecordError(ex)
        return
    }

    try {
        // stop if the fragment is no longer attached
        if (view.context == null) return
        Analytics.firebase().setUserProperty("oqee_npvr_user", "true")
        makeToast(
            view.requireContext(),
            view.getString(if (series) R.string.recording_all_record_saved else R.string.recording_record_saved),
            true
        ).show()
        view.onRecordedCallback?.invoke()
        // When a dismiss callback is set, it replaces the activity back press, so the screen
        // closes one way only.
        if (view.onDismissCallback != null) {
            view.onDismissCallback!!.invoke()
        } else {
            view.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    } catch (ex: ApiException) {
        handleRecordError(ex)
    }
}

private suspend fun RecordingPresenter.handleRecordError(ex: ApiException) {
    // A "duplicate_record" code goes to the presenter so it can name the conflicting profile;
    // every other code gets an empty name list.
    if (ex.code != "duplicate_record") {
        view.onListError(ex, emptyList<String>())
    } else {
        handleDuplicateRecord(ex)
    }
}
