/*
 * Converts ChangePurchaseCodeBody to and from a JSON object with required keys purchase_code and
 * new_purchase_code. Neither property has a default, so fromJson calls the primary constructor
 * directly, without a mask or reflection. Unknown keys are skipped. An explicit null fails at
 * once, and an absent key fails only after the whole object has been read.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangePurchaseCodeBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChangePurchaseCodeBody>() {
  /**
   * This order fixes indexes 0 and 1, which fromJson matches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("purchase_code", "new_purchase_code")

  /**
   * Shared by both properties. Each use rejects a null result.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
              "actualCode")

  public override fun toJson(writer: JsonWriter, value_: ChangePurchaseCodeBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("purchase_code")
    stringAdapter.toJson(writer, value_.actualCode)
    writer.name("new_purchase_code")
    stringAdapter.toJson(writer, value_.newCode)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): ChangePurchaseCodeBody {
    var actualCode: String? = null
    var newCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> actualCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "actualCode", "purchase_code", reader)
        // If a key appears twice, the later value overwrites the earlier one.
        1 -> newCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "newCode", "new_purchase_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"purchase_code":"a"} is read fully and then fails with missingProperty for
    // newCode.
    return ChangePurchaseCodeBody(
        actualCode = actualCode ?: throw Util.missingProperty("actualCode",
            "purchase_code", reader),
        newCode = newCode ?: throw Util.missingProperty("newCode", "new_purchase_code",
            reader)
    )
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ChangePurchaseCodeBody)"
}
