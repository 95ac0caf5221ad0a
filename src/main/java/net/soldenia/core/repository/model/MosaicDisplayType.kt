/*
 * Display modes serialized as the JSON strings "program" and "logo".
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class MosaicDisplayType {
    @Json(name = "program")
    PROGRAM,
    @Json(name = "logo")
    LOGO
}
