/*
 * Adds up durationSeconds on the work context, counting null as zero, then passes the total to
 * DurationTextUpdater on the main context.
 */
package deleteSuggestion

import app.recording.model.RecordItem
import kotlinx.coroutines.withContext
import moreinfo.ProgramMenu

class SuggestionCountLoader(val menu: ProgramMenu, val records: List<RecordItem>) {
	suspend fun invokeSuspend() {
		val duration = withContext(menu.workContext) { records.sumOf { it.durationSeconds ?: 0 } }
		withContext(menu.mainContext) { DurationTextUpdater(menu, duration).invokeSuspend() }
	}


}
