package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The error of a playback refused because the account already plays its maximum number of
 * streams. Serializable lets this error travel through Java serialization.
 */
@JsonClass(generateAdapter = true)
data class TooManyStreamsError(
    @Json(name = "max_concurrent_streams")
    val maxConcurrentStreams: String? = null,
) : Serializable
