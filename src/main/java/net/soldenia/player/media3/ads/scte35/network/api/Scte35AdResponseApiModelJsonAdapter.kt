/*
 * Converts Scte35AdResponseApiModel to and from a JSON object with keys success, result and error,
 * handing each to an adapter taken from Moshi at construction. All three fields are nullable, so a
 * missing or null key never fails parsing here; unknown keys are skipped and the model is built
 * after the closing brace.
 */
package net.soldenia.player.media3.ads.scte35.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Scte35AdResponseApiModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Scte35AdResponseApiModel>() {
  /**
   * Indices 0, 1 and 2 from selectName follow this order: success, result, error.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "result", "error")

  private val successAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val resultAdapter: JsonAdapter<Scte35ResultApiModel?> =
      moshi.adapter(Scte35ResultApiModel::class.java, emptySet(), "result")

  private val errorAdapter: JsonAdapter<Scte35ErrorApiModel?> =
      moshi.adapter(Scte35ErrorApiModel::class.java, emptySet(), "error")

  override fun toString(): String = "GeneratedJsonAdapter(Scte35AdResponseApiModel)"

  override fun fromJson(reader: JsonReader): Scte35AdResponseApiModel {
    var success: Boolean? = null
    var result: Scte35ResultApiModel? = null
    var error: Scte35ErrorApiModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = successAdapter.fromJson(reader)
        // Nested result and error objects are parsed by their own adapters, and any exception they
        // throw propagates out of this method.
        1 -> result = resultAdapter.fromJson(reader)
        2 -> error = errorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs after the loop so the reader sits past this object for any enclosing parser.
    reader.endObject()
    return Scte35AdResponseApiModel(
        success = success,
        result = result,
        error = error
    )
  }

  /**
   * Null input throws; otherwise all three keys are written in a fixed order.
   */
  override fun toJson(writer: JsonWriter, value_: Scte35AdResponseApiModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    successAdapter.toJson(writer, value_.success)
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.name("error")
    errorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
