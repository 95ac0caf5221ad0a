/*
 * Holds an optional key and an optional value, which MetaJsonAdapter reads and writes as JSON.
 */
package net.soldenia.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Meta(val key: String? = null, val value: String? = null)
