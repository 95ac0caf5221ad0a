/*
 * Collects every emission of the holder's store data into a FlowCollectorLambda over
 * holder.latest.
 */
package app.sampling

import app.zipline.bridge.FlowCollectorLambda

class RemoteConfigCollector(private val holder: RemoteConfigHolder) {
  suspend fun collect() {
    holder.store.data.collect(FlowCollectorLambda(holder.latest, 2))
  }
}
