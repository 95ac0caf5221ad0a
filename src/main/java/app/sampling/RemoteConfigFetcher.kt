/*
 * Returns the store's first emitted value, or null if the flow completes empty.
 */
package app.sampling

import kotlinx.coroutines.flow.firstOrNull

class RemoteConfigFetcher(private val holder: RemoteConfigHolder) {
  suspend fun fetch() = holder.store.data.firstOrNull()
}
