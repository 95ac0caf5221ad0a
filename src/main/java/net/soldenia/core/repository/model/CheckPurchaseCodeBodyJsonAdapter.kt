/*
 * Reads and writes CheckPurchaseCodeBody as a JSON object whose only key, purchase_code, carries a
 * required non-null string.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

/**
 * @see CheckPurchaseCodeBody
 */
class CheckPurchaseCodeBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CheckPurchaseCodeBody>() {

  private val options: Options = Options.of("purchase_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "actualCode",
  )

  override fun toString(): String = "GeneratedJsonAdapter(CheckPurchaseCodeBody)"

  override fun fromJson(reader: JsonReader): CheckPurchaseCodeBody {
    // Stays null until purchase_code is read. No mask or defaults constructor is needed because
    // the property has no default.
    var actualCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          actualCode = stringAdapter.fromJson(reader)
          // An explicit JSON null fails here at once, and the error names both the property and
          // the JSON key.
          if (actualCode == null) {
            throw Util.unexpectedNull(
              "actualCode",
              "purchase_code",
              reader,
            )
          }
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing purchase_code key fails only after the whole object has been consumed; if the key
    // repeats, the last value wins.
    return CheckPurchaseCodeBody(
      actualCode = actualCode ?: throw Util.missingProperty(
        "actualCode",
        "purchase_code",
        reader,
      ),
    )
  }

  override fun toJson(writer: JsonWriter, value_: CheckPurchaseCodeBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("purchase_code")
    stringAdapter.toJson(writer, value_.actualCode)
    writer.endObject()
  }
}
