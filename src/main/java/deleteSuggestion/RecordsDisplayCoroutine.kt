/*
 * Shows the mapped recordings on the main thread: it sets the total-count subtitle and submits the
 * list to the adapter. The grid gets focus only once the adapter has committed the list.
 */
package deleteSuggestion

import app.recording.model.RecordItem
import moreinfo.ProgramMenu
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.main.mylist.deleteRecord.DeleteListActivity

class RecordsDisplayCoroutine(val menu: ProgramMenu, val recordings: List<RecordItem>) {
	suspend fun invokeSuspend() {
		val activity = menu.host as DeleteListActivity
		activity.binding.subtitleView.text = activity.getString(R.string.deleteRecordTotalRecords, recordings.size)
		activity.adapter.submitList(recordings) { activity.binding.gridView.requestFocus() }
	}
}
