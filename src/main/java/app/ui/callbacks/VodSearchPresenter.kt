package app.ui.callbacks

import app.coroutine.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The VOD search screens' presenter: [view] is the global search screen ([AnimatedProgressView])
 * or a portal's search screen ([VodPortalView]), and [service] tells what is searched. Fetches run
 * on [dispatcher], the mapping of the results on [scope], and the screen is updated on
 * [preferences], the main thread.
 */
class VodSearchPresenter(val view: Any, val service: PortalState) : CoroutineScopeHolder() {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val scope: CoroutineDispatcher = Dispatchers.Default
    val preferences: CoroutineDispatcher = Dispatchers.Main

    /** Searches [query]; a blank query shows the suggestions. */
    fun openProgram(query: String) {
        launch { SearchCoroutine(this@VodSearchPresenter, query).run() }
    }
}
