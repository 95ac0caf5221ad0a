package app.ui.callbacks


/** Run on the main thread: a portal search was asked without a portal, and its screen shows an error. */
class AdPlayer(private val presenter: VodSearchPresenter) : Runnable {
    override fun run() {
        (presenter.view as? VodPortalView)?.showError(null)
    }
}
