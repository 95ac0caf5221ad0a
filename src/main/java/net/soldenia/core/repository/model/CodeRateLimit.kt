package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Code rate limit.
 */
@JsonClass(generateAdapter = true)
data class CodeRateLimit(

    /**
     * Waiting time before next try.
     */
    @Json(name = "wait_time")
    val waitTime: Int? = null,
) : Serializable
