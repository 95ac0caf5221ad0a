/*
 * Converts Scte35ErrorApiModel to and from a JSON object with the keys "code", "msg" and
 * "channel_not_supported". Each value goes through an adapter fetched once from Moshi at
 * construction, and one string adapter serves both code and msg. fromJson holds the fields in
 * local nullables, accepting keys in any order, and builds the model only after the closing brace.
 * toJson always writes the three keys in that fixed order. No field is required, so {} reads as a
 * model with all three values null.
 */
package net.soldenia.player.media3.ads.scte35.network.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class Scte35ErrorApiModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Scte35ErrorApiModel>() {
  public override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("Scte35ErrorApiModel").append(')')
  }

  /**
   * The positions here are the indices that selectName returns: 0 is code, 1 is msg and 2 is
   * channel_not_supported; -1 means any other key.
   */
  private val options: Options = Options.of("code", "msg", "channel_not_supported")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val channelNotSupportedInfoAdapter: JsonAdapter<ChannelNotSupportedInfo?> =
      moshi.adapter(ChannelNotSupportedInfo::class.java, emptySet(), "channelNotSupportedInfo")

  public override fun fromJson(reader: JsonReader): Scte35ErrorApiModel {
    var code: String? = null
    var message: String? = null
    var channelNotSupportedInfo: ChannelNotSupportedInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader)
        // A repeated key overwrites the earlier value, so the last occurrence in the object wins.
        1 -> message = stringAdapter.fromJson(reader)
        2 -> channelNotSupportedInfo = channelNotSupportedInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Scte35ErrorApiModel(code = code, message = message, channelNotSupportedInfo =
        channelNotSupportedInfo)
  }

  public override fun toJson(writer: JsonWriter, value_: Scte35ErrorApiModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.message)
    writer.name("channel_not_supported")
    channelNotSupportedInfoAdapter.toJson(writer, value_.channelNotSupportedInfo)
    writer.endObject()
  }
}
