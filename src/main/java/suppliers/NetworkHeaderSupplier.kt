package suppliers

import net.soldenia.core.services.NetworkService

/**
 * The network type that a player reads when it picks its quality: kind 0 for the Media3 player,
 * 1 for the Canal+ player; both give the service's current network type.
 */
class NetworkHeaderSupplier(
    private val networkService: NetworkService,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = networkService.currentNetworkType
}
