/*
 * Maps the JSON strings "google" and "apple" to two provider constants.
 */
package net.soldenia.core.repository.model.inappsubscription

import com.squareup.moshi.Json

enum class InAppSubscriptionProvider {
  @Json(name = "google") GOOGLE,
  @Json(name = "apple") APPLE,
}
