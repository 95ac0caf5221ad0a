/*
 * Ties a service to its adapter and endpoint, and prints as the service.
 */
package app.zipline.bridge

import app.zipline.ZiplineService

class ZiplineServiceBinding(
    val adapter: ServiceAdapter?,
    val service: ZiplineService,
    val endpoint: Endpoint,
) {
    override fun toString(): String {
        return service.toString()
    }
}
