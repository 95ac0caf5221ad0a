package app.player

import app.coroutine.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The VOD catalog's presenter: the catalog loads its lines in this scope, on [ioDispatcher], and
 * maps them on [defaultDispatcher]. For a cine-only account, the lines are a partner portal's:
 * [service] then holds the portal's provider id and [preferences] the portal id, which the item
 * clicks hand on to the screens they open.
 */
class VodCatalogPresenter(val view: VodCatalogFragment) : CoroutineScopeHolder(), VodItemOrigin {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    override var service: String? = null
    override var preferences: String? = null
}
