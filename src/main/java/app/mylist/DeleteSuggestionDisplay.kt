/*
 * Shows the delete-suggestion dialog for the given old recordings on the parent fragment manager
 * of the presenter's fragment.
 */
package app.mylist

import deleteSuggestion.DeleteSuggestionDialogFragment
import net.soldenia.core.repository.model.Record as OldRecording
import app.util4.Constants

/**
 * Affichage de la modale "suggestion de suppression".
 */
class DeleteSuggestionDisplay(
    private val myListV2Presenter: HomeMyListPresenter,
    private val oldRecordings: List<OldRecording>,
) {
    fun show() {
        DeleteSuggestionDialogFragment().apply {
            // The recordings reach the dialog through the shared Constants.bundleValues map, not
            // through the fragment's arguments, and are stored before show is called.
            Constants.bundleValues["ARG_SUGGESTION_DELETE_OLD_RECORDINGS"] = oldRecordings
        }.show(
            myListV2Presenter.fragment.parentFragmentManager,
            null
        )
    }
}
