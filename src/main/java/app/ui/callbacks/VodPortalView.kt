package app.ui.callbacks

import net.soldenia.core.repository.ApiException

/**
 * The portal search screen as its presenter drives it: the portal's logo, the results for a term,
 * the empty state and errors.
 */
interface VodPortalView {
    fun loadLogo(url: String?)

    fun showSearchResults(term: String?, results: List<Any>)

    fun showNoResults()

    fun showError(error: ApiException?)
}
