package app.ui.callbacks

import app.ui.callbacks.VodSearchPresenter as SettingsPresenter

/** Run on the main thread: the portal search screen shows the partner's logo [url]. */
class LogoUpdate(private val presenter: SettingsPresenter, private val url: String) : Runnable {
    override fun run() {
        (presenter.view as? VodPortalView)?.loadLogo(url)
    }
}
