/*
 * Lists the audio language values read from JSON, each constant bound by Moshi to the lowercase
 * code given in its @Json name.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * An enum class for audio language
 */
enum class AudioLanguage {
  @Json(name = "auto") AUTO,
  @Json(name = "qaa") QAA,
  @Json(name = "qad" ) QAD,
  @Json(name = "fra") FRA,
  @Json(name = "eng") ENG,
  @Json(name = "deu") DEU,
  @Json(name = "spa") SPA,
  @Json(name = "ita") ITA,
}
