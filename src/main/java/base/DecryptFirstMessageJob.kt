package base

import app.analytics.events.EventKey
import app.coroutine.CoroutineScopeHolder
import app.ui.base.NavigationHost
import app.ui.base.ScreenFragment
import logging.Logger2

/**
 * A screen fragment whose analytics key ([rootNode]) and presenter are properties
 * (RecordChannelSelectFragment). As PresenterFragment does, the presenter's coroutines stop with
 * the screen.
 */
abstract class DecryptFirstMessageJob<T : CoroutineScopeHolder> : ScreenFragment(), NavigationHost {
    abstract val rootNode: EventKey

    abstract val presenter: T

    override fun getEventKey(): EventKey = rootNode

    override fun onStop() {
        super.onStop()
        try {
            presenter.cancel()
        } catch (e: UninitializedPropertyAccessException) {
            Logger2.error("DecryptFirstMessageJob", "presenter is not initialized", e)
        }
    }
}
