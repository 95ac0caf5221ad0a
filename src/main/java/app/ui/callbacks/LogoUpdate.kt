package app.ui.callbacks


/** Run on the main thread: the portal search screen shows the partner's logo [url]. */
class LogoUpdate(private val presenter: VodSearchPresenter, private val url: String) : Runnable {
    override fun run() {
        (presenter.view as? VodPortalView)?.loadLogo(url)
    }
}
