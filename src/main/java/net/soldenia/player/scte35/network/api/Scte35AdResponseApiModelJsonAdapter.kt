/*
 * Converts the Scte35AdResponseApiModel envelope to and from a JSON object with "success",
 * "result" and "error". The nested objects go to whichever adapters Moshi resolves for
 * Scte35ResultApiModel and Scte35ErrorApiModel. All three keys are optional and read
 * independently, so nothing ties success to whether result or error is present. For example,
 * {"success":false,"error":{...}} leaves result null.
 */
package net.soldenia.player.scte35.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class Scte35AdResponseApiModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<Scte35AdResponseApiModel>() {
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("Scte35AdResponseApiModel").append(')')
  }

  private val options: Options = Options.of("success", "result", "error")

  /**
   * Boolean::class.javaObjectType selects the boxed Boolean adapter, so a missing or null
   * "success" stays null instead of becoming false.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  private val resultAdapter: JsonAdapter<Scte35ResultApiModel?> =
      moshi.adapter(Scte35ResultApiModel::class.java, emptySet(), "result")

  private val errorAdapter: JsonAdapter<Scte35ErrorApiModel?> =
      moshi.adapter(Scte35ErrorApiModel::class.java, emptySet(), "error")

  override fun fromJson(reader: JsonReader): Scte35AdResponseApiModel {
    var success: Boolean? = null
    var result: Scte35ResultApiModel? = null
    var error: Scte35ErrorApiModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader)
        1 -> result = resultAdapter.fromJson(reader)
        2 -> error = errorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Scte35AdResponseApiModel(success = success, result = result, error = error)
  }

  /**
   * Throws on a null model instead of writing JSON null; callers who need null written wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Scte35AdResponseApiModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.name("error")
    errorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
