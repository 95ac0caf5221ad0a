/*
 * Maps the JSON strings dark, light and auto to appearance modes through Moshi's @Json names.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class Appearance { @Json(name = "dark") DARK, @Json(name = "light") LIGHT, @Json(name = "auto") AUTO }
