package app.ui.callbacks

import net.soldenia.core.repository.ApiException

/** Run on the main thread: a portal search failed with [error], and its screen shows it. */
class ErrorEvent(private val presenter: VodSearchPresenter, private val error: ApiException) : Runnable {
    override fun run() {
        (presenter.view as? VodPortalView)?.showError(error)
    }
}
