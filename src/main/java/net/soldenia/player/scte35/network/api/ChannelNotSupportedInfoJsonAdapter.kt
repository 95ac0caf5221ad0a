/*
 * Reads and writes ChannelNotSupportedInfo as a JSON object with one optional number under
 * "backoff". A boxed Long adapter turns both a missing key and JSON null into null. Unknown keys
 * are skipped on read, and toJson always emits the "backoff" key.
 */
package net.soldenia.player.scte35.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ChannelNotSupportedInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChannelNotSupportedInfo>() {
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("ChannelNotSupportedInfo").append(')')
  }

  private val options: Options = Options.of("backoff")

  /**
   * Long::class.javaObjectType asks Moshi for java.lang.Long rather than primitive long, which is
   * what lets the field hold null. For example, {"backoff":30} reads as backOffSeconds = 30.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "backOffSeconds")

  override fun fromJson(reader: JsonReader): ChannelNotSupportedInfo {
    var backOffSeconds: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> backOffSeconds = longAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChannelNotSupportedInfo(backOffSeconds = backOffSeconds)
  }

  override fun toJson(writer: JsonWriter, value_: ChannelNotSupportedInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backoff")
    longAdapter.toJson(writer, value_.backOffSeconds)
    writer.endObject()
  }
}
