/*
 * Detail for a device-limit error, carrying an optional maximum device count.
 */
package app.network.model

import kotlinx.serialization.Serializable

@Serializable
data class TooManyDevicesError2(val maxDeviceCount: Int? = null) {
    override fun toString(): String = "TooManyDevicesError(maxDeviceCount=$maxDeviceCount)"

    companion object
}
