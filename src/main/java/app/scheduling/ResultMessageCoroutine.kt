/*
 * Shows a toast for a recording task result and then runs the matching callback: a fixed success
 * message before onSuccess, or a pluralised failure message before onFailure.
 */
package app.scheduling

import android.content.Context
import app.toast.makeToast
import net.soldenia.androidtv.R
import app.scheduling.RecordingTask

class ResultMessageCoroutine(private val context: Context,
                             private val onSuccess: () -> Unit,
                             private val settings: RecordingSettings,
                             private val items: List<Any>,
                             private val onFailure: () -> Unit) : suspend (RecordingTask) -> Unit {
    override suspend operator fun invoke(value: RecordingTask) = when (value) {
        RecordingTask.Success -> {
            makeToast(context, context.getString(R.string.schedule_recording_screen_request_recording_creation_success), true).show()
            onSuccess()
        }
        RecordingTask.Failure -> {
            // The plural form depends on items.size under the locale's rules; in English, 1 picks
            // the singular text and 0 or 2 pick the plural.
            makeToast(context, context.resources.getQuantityText(settings.pluralRes, items.size).toString(), true).show()
            onFailure()
        }
    }
}
