package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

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
