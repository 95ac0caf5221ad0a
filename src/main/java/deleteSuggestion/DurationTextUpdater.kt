/*
 * Writes the total duration of the suggested recordings into the DeleteListActivity help text; it
 * must run on the main context because it touches views.
 */
package deleteSuggestion

import format.DurationFormat
import moreinfo.ProgramMenu
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.main.mylist.deleteRecord.DeleteListActivity

class DurationTextUpdater(
	val menu: ProgramMenu,
	val duration: Int
) {

	suspend fun invokeSuspend() {
		// This cast fails unless the menu's host is a DeleteListActivity.
		val activity = menu.host as DeleteListActivity
		// An empty formatted duration falls back to a zero value
		(DurationFormat.SHORT.format(duration.toLong())
			.takeIf { it.isNotEmpty() }
			?: activity.getString(R.string.deleteRecordShouldDeleteDurationDefault, 0)).also {
			activity.binding.helpView.text = activity.getString(R.string.deleteRecordShouldDelete, it)
		}
	}

}
