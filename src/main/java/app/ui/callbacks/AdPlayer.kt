package app.ui.callbacks

import app.ui.callbacks.VodSearchPresenter as SettingsPresenter

/** Run on the main thread: a portal search was asked without a portal, and its screen shows an error. */
class AdPlayer(private val presenter: SettingsPresenter) : Runnable {
    override fun run() {
        (presenter.view as? VodPortalView)?.showError(null)
    }
}
