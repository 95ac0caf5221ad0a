/*
 * Maps records on the work context, then shows them on the main context. It then starts the
 * duration total in a separate coroutine on the menu scope, so load returns without waiting for
 * it.
 */
package deleteSuggestion

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moreinfo.ProgramMenu
import net.soldenia.androidtv.ui.main.mylist.deleteRecord.DeleteListActivity
import net.soldenia.core.repository.model.Record

class RecordsLoader(val menu: ProgramMenu, val records: List<Record>, val activity: DeleteListActivity) {

	suspend fun load() {
		val recordings = withContext(menu.workContext) { RecordItemsMapper(menu, records, activity).map() }
		withContext(menu.mainContext) { RecordsDisplayCoroutine(menu, recordings).invokeSuspend() }
		menu.launch { SuggestionCountLoader(menu, recordings).invokeSuspend() }
	}

}
