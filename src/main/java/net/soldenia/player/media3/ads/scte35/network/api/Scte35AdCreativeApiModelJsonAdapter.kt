/*
 * Parses and writes Scte35AdCreativeApiModel as a JSON object with keys url and duration_s, each
 * read through a nullable adapter fetched from Moshi at construction. Both fields are optional: a
 * missing key or a JSON null leaves the field null, and unknown keys are skipped.
 */
package net.soldenia.player.media3.ads.scte35.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Scte35AdCreativeApiModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Scte35AdCreativeApiModel>() {
  /**
   * Index 0 maps to url and index 1 to duration_s in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "duration_s")

  private val urlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

  private val durationSecondsAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "durationSeconds")

  override fun toString(): String = "GeneratedJsonAdapter(Scte35AdCreativeApiModel)"

  override fun fromJson(reader: JsonReader): Scte35AdCreativeApiModel {
    var url: String? = null
    var durationSeconds: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = urlAdapter.fromJson(reader)
        // A duplicated duration_s key overwrites the earlier value, so
        // {"duration_s":5,"duration_s":7} yields 7.
        1 -> durationSeconds = durationSecondsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Scte35AdCreativeApiModel(
        url = url,
        durationSeconds = durationSeconds
    )
  }

  /**
   * A null model throws; both keys are written in every case, with their nullable values passed to
   * the adapters.
   */
  override fun toJson(writer: JsonWriter, value_: Scte35AdCreativeApiModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    urlAdapter.toJson(writer, value_.url)
    writer.name("duration_s")
    durationSecondsAdapter.toJson(writer, value_.durationSeconds)
    writer.endObject()
  }
}
