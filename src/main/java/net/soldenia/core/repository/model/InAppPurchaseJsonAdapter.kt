/*
 * Converts InAppPurchase to and from a JSON object with the required string keys product_id and
 * subscription_id. Both keys share one non-null String adapter. fromJson builds a purchase only
 * when each key is present with a non-null value.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class InAppPurchaseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InAppPurchase>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "subscription_id")

  /**
   * One adapter serves both properties because both are plain non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  public override fun toJson(writer: JsonWriter, value_: InAppPurchase?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("subscription_id")
    stringAdapter.toJson(writer, value_.subscriptionId)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): InAppPurchase {
    // Nullable locals mark keys not yet seen; the properties have no defaults, so no bit mask is
    // needed.
    var productId: String? = null
    var subscriptionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          productId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("productId", "product_id", reader)
        }
        1 -> {
          subscriptionId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("subscriptionId", "subscription_id", reader)
        }
      }
    }
    reader.endObject()
    // Each missing key throws through missingProperty, and productId is checked first, so input
    // lacking both keys reports product_id.
    return InAppPurchase(
        productId = productId ?: throw Util.missingProperty("productId", "product_id",
            reader),
        subscriptionId = subscriptionId ?: throw
            Util.missingProperty("subscriptionId", "subscription_id", reader)
    )
  }

  /**
   * 35 is the length of GeneratedJsonAdapter(InAppPurchase).
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("InAppPurchase").append(')') }
}
