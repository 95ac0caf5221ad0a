/*
 * Converts Scte35AdApiModel to and from a JSON object with "error_urls", "events_urls" and
 * "creative". The list, the nested map and the creative object each go to an adapter obtained once
 * from Moshi. Unlike error_urls, "events_urls" and "creative" are required. fromJson fails at once
 * if either one is JSON null, and fails after the object closes if either never appeared. toJson
 * writes all three keys in a fixed order.
 */
package net.soldenia.player.scte35.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class Scte35AdApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<Scte35AdApiModel>() {
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("Scte35AdApiModel").append(')')
  }

  private val options: Options = Options.of("error_urls", "events_urls", "creative")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(),
      "errorUrls")

  /**
   * The type is Map<String, List<String>>: for example, {"k":["u1","u2"]} reads as one key with
   * two URLs. The adapter is declared non-null, so its result is checked when it is read.
   */
  private val mapAdapter: JsonAdapter<Map<String, List<String>>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Types.newParameterizedType(MutableList::class.java, String::class.java)), emptySet(), "eventsUrls")

  private val creativeAdapter: JsonAdapter<Scte35AdCreativeApiModel> =
      moshi.adapter(Scte35AdCreativeApiModel::class.java, emptySet(), "creative")

  override fun fromJson(reader: JsonReader): Scte35AdApiModel {
    var errorUrls: List<String>? = null
    var eventsUrls: Map<String, List<String>>? = null
    var creative: Scte35AdCreativeApiModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> errorUrls = listOfStringAdapter.fromJson(reader)
        // An explicit null is rejected here, at the reader's current position, through
        // Util.unexpectedNull, which gets both the property name and the JSON name.
        1 -> eventsUrls = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventsUrls",
            "events_urls", reader)
        2 -> creative = creativeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creative",
            "creative", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared is still null at this point. For example,
    // {"events_urls":{}} without "creative" fails through Util.missingProperty for creative.
    return Scte35AdApiModel(errorUrls = errorUrls, eventsUrls = eventsUrls ?: throw
        Util.missingProperty("eventsUrls", "events_urls", reader), creative = creative ?: throw
        Util.missingProperty("creative", "creative", reader))
  }

  override fun toJson(writer: JsonWriter, value_: Scte35AdApiModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error_urls")
    listOfStringAdapter.toJson(writer, value_.errorUrls)
    writer.name("events_urls")
    mapAdapter.toJson(writer, value_.eventsUrls)
    writer.name("creative")
    creativeAdapter.toJson(writer, value_.creative)
    writer.endObject()
  }
}
