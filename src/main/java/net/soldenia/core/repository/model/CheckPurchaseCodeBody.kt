package net.soldenia.core.repository.model

import L8.Json
import L8.JsonClass

/**
 * Body sent to check a purchase code.
 * @see CheckPurchaseCodeBodyJsonAdapter generated
 */
@JsonClass(generateAdapter = true)
data class CheckPurchaseCodeBody(

  /** The purchase code. */
  @Json(name = "purchase_code")
  val actualCode: String,
)
