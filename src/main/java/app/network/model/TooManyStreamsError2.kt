/*
 * Detail for a concurrent-stream limit error, with an optional maximum stream count.
 */
package app.network.model

import kotlinx.serialization.Serializable

@Serializable
data class TooManyStreamsError2(val maxConcurrentStreams: Int? = null) {
    override fun toString(): String = "TooManyStreamsError(maxConcurrentStreams=$maxConcurrentStreams)"

    companion object
}
