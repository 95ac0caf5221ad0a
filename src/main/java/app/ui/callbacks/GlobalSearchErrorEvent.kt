package app.ui.callbacks

import net.soldenia.core.repository.ApiException

/** Run on the main thread: the global VOD search failed with [error], and its screen shows it. */
class GlobalSearchErrorEvent(private val presenter: VodSearchPresenter, private val error: ApiException) : Runnable {
    override fun run() {
        (presenter.view as? AnimatedProgressView)?.showError(error)
    }
}
