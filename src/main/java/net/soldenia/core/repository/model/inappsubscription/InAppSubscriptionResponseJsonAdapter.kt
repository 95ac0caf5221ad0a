/*
 * Reads and writes InAppSubscriptionResponse as a JSON object whose only key is "token". Unlike
 * the nullable-field adapters, it has no defaults constructor or mask. A missing or null token
 * fails the read instead of producing an object.
 */
package net.soldenia.core.repository.model.inappsubscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InAppSubscriptionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InAppSubscriptionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  /**
   * This adapter is non-nullable, so it returns null only for a JSON null, which the caller turns
   * into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  override fun toJson(writer: JsonWriter, value_: InAppSubscriptionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): InAppSubscriptionResponse {
    reader.beginObject()
    var token: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present "token": null throws here, naming the property and JSON key. A repeated
          // token key keeps the last value.
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        }
      }
    }
    reader.endObject()
    // Reached when the object ended without any token key. Unknown keys alone therefore also fail
    // here.
    if (token == null) {
      throw Util.missingProperty("token", "token", reader)
    }
    return InAppSubscriptionResponse(token)
  }

  override fun toString(): String {
    return buildString(47) { append("GeneratedJsonAdapter(InAppSubscriptionResponse)") }
  }
}
