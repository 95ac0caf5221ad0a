/*
 * Converts Scte35ResultApiModel to and from a JSON object with one known key, "ads". That key
 * holds an object mapping string keys to ad entries, and each entry is decoded by the Moshi
 * adapter for Scte35AdApiModel. Other keys are skipped on read, and a missing "ads" gives a model
 * whose ads is null.
 */
package net.soldenia.player.media3.ads.scte35.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class Scte35ResultApiModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Scte35ResultApiModel>() {
  public override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("Scte35ResultApiModel").append(')')
  }

  private val options: Options = Options.of("ads")

  /**
   * Built once from a parameterized Map<String, Scte35AdApiModel> type so that Moshi can resolve
   * the value adapter. For example, {"ads":{"a1":{...}}} reads as a one-entry map keyed "a1".
   */
  private val mapAdapter: JsonAdapter<Map<String, Scte35AdApiModel>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Scte35AdApiModel::class.java), emptySet(), "ads")

  public override fun fromJson(reader: JsonReader): Scte35ResultApiModel {
    var ads: Map<String, Scte35AdApiModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ads = mapAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Scte35ResultApiModel(ads = ads)
  }

  public override fun toJson(writer: JsonWriter, value_: Scte35ResultApiModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ads")
    mapAdapter.toJson(writer, value_.ads)
    writer.endObject()
  }
}
