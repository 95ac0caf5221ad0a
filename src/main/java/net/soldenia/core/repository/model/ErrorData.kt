package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key is enforce_evlevel. Renaming the property does not change the wire name.
 */
@JsonClass(generateAdapter = true)
data class ErrorData(@Json(name = "enforce_evlevel") val enforceEvlevel: EnforceEvlevelError? = null)
