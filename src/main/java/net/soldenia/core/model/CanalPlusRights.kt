/*
 * A map from string keys to CanalPlusRight, which defaults to null.
 */
package net.soldenia.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CanalPlusRights(
  val channels: Map<String, CanalPlusRight>? = null,
)
