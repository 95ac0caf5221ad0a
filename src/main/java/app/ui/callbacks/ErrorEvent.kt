package app.ui.callbacks

import app.player.SettingsPresenter
import net.soldenia.core.repository.ApiException

/** Run on the main thread: a portal search failed with [error], and its screen shows it. */
class ErrorEvent(private val presenter: SettingsPresenter, private val error: ApiException) : Runnable {
    override fun run() {
        (presenter.view as? VodPortalView)?.showError(error)
    }
}
