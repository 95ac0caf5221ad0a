/*
 * Converts between JSON objects and Scte35ErrorApiModel with Moshi. Reading walks the object's
 * keys once and hands each known value to a nested adapter, so any key that is absent leaves its
 * field null. Writing emits "code", "msg" and "channel_not_supported" in that fixed order.
 */
package net.soldenia.player.scte35.network.api

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

internal class Scte35ErrorApiModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Scte35ErrorApiModel>() {
    /**
     * fromJson's when branches depend on this index order (0 code, 1 msg, 2
     * channel_not_supported), so reordering these names would send values into the wrong fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of("code", "msg", "channel_not_supported")

    /**
     * This one String adapter reads and writes both "code" and "msg".
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    val channelNotSupportedInfoAdapter: JsonAdapter<ChannelNotSupportedInfo> =
        moshi.adapter(ChannelNotSupportedInfo::class.java, emptySet(), "channelNotSupportedInfo")

    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(")
            append("Scte35ErrorApiModel")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Scte35ErrorApiModel {
        reader.beginObject()
        var code: String? = null
        var message: String? = null
        var channelNotSupportedInfo: ChannelNotSupportedInfo? = null
        while (reader.hasNext()) {
            // selectName returns the matched index, or -1 for a name not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and then its value are both skipped so the reader stays aligned on
                    // the next key; for example {"extra":1,"code":"X"} skips "extra" and sets code
                    // to "X".
                    reader.skipName()
                    reader.skipValue()
                }

                // If a key repeats, each match reassigns the field, so the last value wins.
                0 -> code = stringAdapter.fromJson(reader)
                1 -> message = stringAdapter.fromJson(reader)
                2 -> channelNotSupportedInfo = channelNotSupportedInfoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Scte35ErrorApiModel(
            code = code,
            message = message,
            channelNotSupportedInfo = channelNotSupportedInfo,
        )
    }

    /**
     * A null top-level value is rejected here; callers that need null must use the nullSafe
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value: Scte35ErrorApiModel?) {
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.message)
        writer.name("channel_not_supported")
        channelNotSupportedInfoAdapter.toJson(writer, value.channelNotSupportedInfo)
        writer.endObject()
    }
}
