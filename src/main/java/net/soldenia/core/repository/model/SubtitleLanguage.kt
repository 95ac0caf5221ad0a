package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * The lowercase strings, not the constant names, are what JSON values match; renaming a constant
 * keeps its string.
 */
enum class SubtitleLanguage {
    @Json(name = "none")
    NONE,
    @Json(name = "qad")
    QAD,
    @Json(name = "fra")
    FRA,
    @Json(name = "eng")
    ENG,
    @Json(name = "deu")
    DEU,
    @Json(name = "spa")
    SPA,
    @Json(name = "ita")
    ITA,
}
