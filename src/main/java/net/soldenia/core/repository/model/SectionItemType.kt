/*
 * Section kinds; JSON "adult_section" maps to ADULT, and UNKNOWN matches by its name.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class SectionItemType {
    @Json(name = "adult_section")
    ADULT,

    UNKNOWN,
}
