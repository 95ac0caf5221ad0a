/*
 * Forwards to the coordinator's delayed fetch; cancelling during the wait skips the provider.
 */
package app.evlevel.signature

import app.flow.RequestProvider

suspend fun runDelayedBind(repository: RequestProvider?, delayMillis: Long) {
    BindCoordinator.fetchWithDelay(repository, delayMillis)
}
