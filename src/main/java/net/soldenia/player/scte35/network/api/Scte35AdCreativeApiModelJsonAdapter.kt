/*
 * Reads and writes Scte35AdCreativeApiModel as a JSON object with an optional string "url" and an
 * optional number "duration_s". Both values go through boxed adapters from Moshi that accept null.
 * Keys may arrive in any order, unknown keys are skipped, and absent keys leave their field null.
 * toJson emits "url" and then "duration_s".
 */
package net.soldenia.player.scte35.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class Scte35AdCreativeApiModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<Scte35AdCreativeApiModel>() {
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("Scte35AdCreativeApiModel").append(')')
  }

  private val options: Options = Options.of("url", "duration_s")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * Asking for the boxed Long keeps null possible. For example, {"url":"x","duration_s":15} reads
   * as durationSeconds = 15, and {} gives null for both fields.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "durationSeconds")

  override fun fromJson(reader: JsonReader): Scte35AdCreativeApiModel {
    var url: String? = null
    var durationSeconds: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader)
        1 -> durationSeconds = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Scte35AdCreativeApiModel(url = url, durationSeconds = durationSeconds)
  }

  /**
   * Null fields are still passed to the sub-adapters; the writer's serializeNulls setting decides
   * whether the key then appears in the output.
   */
  override fun toJson(writer: JsonWriter, value_: Scte35AdCreativeApiModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("duration_s")
    longAdapter.toJson(writer, value_.durationSeconds)
    writer.endObject()
  }
}
