/*
 * Converts ChannelNotSupportedInfo to and from a JSON object with a single backoff key, read
 * through a nullable Long adapter taken from Moshi at construction. Any other key is skipped, so
 * an empty object yields a model with null backOffSeconds.
 */
package net.soldenia.player.media3.ads.scte35.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChannelNotSupportedInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChannelNotSupportedInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("backoff")

  private val backOffSecondsAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "backOffSeconds")

  override fun toString(): String = "GeneratedJsonAdapter(ChannelNotSupportedInfo)"

  override fun fromJson(reader: JsonReader): ChannelNotSupportedInfo {
    var backOffSeconds: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for backoff and -1 for any other name without consuming it, so
      // skipName and skipValue both run to move past the unknown entry.
      when (reader.selectName(options)) {
        0 -> backOffSeconds = backOffSecondsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChannelNotSupportedInfo(
        backOffSeconds = backOffSeconds
    )
  }

  /**
   * Null input throws rather than writing JSON null; backoff is written even when backOffSeconds
   * is null.
   */
  override fun toJson(writer: JsonWriter, value_: ChannelNotSupportedInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backoff")
    backOffSecondsAdapter.toJson(writer, value_.backOffSeconds)
    writer.endObject()
  }
}
