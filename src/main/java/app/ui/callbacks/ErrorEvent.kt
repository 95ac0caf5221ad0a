package app.ui.callbacks

import app.ui.callbacks.VodSearchPresenter as SettingsPresenter
import net.soldenia.core.repository.ApiException

/** Run on the main thread: a portal search failed with [error], and its screen shows it. */
class ErrorEvent(private val presenter: SettingsPresenter, private val error: ApiException) : Runnable {
    override fun run() {
        (presenter.view as? VodPortalView)?.showError(error)
    }
}
