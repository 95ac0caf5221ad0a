/*
 * Button callback for the suggestion dialog. Mode 0 moves the suggested list from
 * ARG_SUGGESTION_DELETE_OLD_RECORDINGS to ARG_DELETE_OLD_RECORDINGS, opens DeleteListActivity and
 * dismisses. Any other mode only dismisses.
 */
package deleteSuggestion

import android.content.Intent
import app.util4.ArgumentStore
import net.soldenia.androidtv.ui.main.mylist.deleteRecord.DeleteListActivity

class SuggestionDialogAction(val fragment: DeleteSuggestionDialogFragment, val mode: Int) : () -> Unit {
	override fun invoke() {
		when (mode) {
			0 -> {
				val context = fragment.requireContext()
				val arguments = ArgumentStore.arguments
				// Hands the suggested recordings over to the delete list screen
				val suggested = arguments.toMap()["ARG_SUGGESTION_DELETE_OLD_RECORDINGS"] as? List<*>
				arguments.remove("ARG_SUGGESTION_DELETE_OLD_RECORDINGS")
				arguments["ARG_DELETE_OLD_RECORDINGS"] = suggested ?: emptyList<Any>()
				fragment.startActivity(Intent(context, DeleteListActivity::class.java))
				fragment.dismiss()
			}
			else -> fragment.dismiss()
		}
	}
}
