/*
 * Converts StreamInfo to and from a JSON object with six keys, using one delegate adapter per
 * property type, each obtained from the supplied Moshi. fromJson reads the keys in any order,
 * skips unknown ones and clears one mask bit for each key it sees. It then either calls the
 * primary constructor, when all six keys were present, or calls the reflective default-argument
 * constructor, which fills in the defaults for absent properties. toJson writes the six names in a
 * fixed order through the same delegates.
 */
package net.soldenia.core.repository.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StreamInfoJsonAdapter(moshi: Moshi) : JsonAdapter<StreamInfo>() {
    /**
     * Each name's index here must match its branch in fromJson: "number" is 0 and "streams" is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "type", "channel_id", "vod", "regional_channel", "streams")
    private val nullableIntAdapter: JsonAdapter<Int?> = `moshi`.adapter(Int::class.javaObjectType, emptySet(), "number")
    private val nullableChannelTypeAdapter: JsonAdapter<ChannelType?> = `moshi`.adapter(ChannelType::class.java, emptySet(), "type")
    private val nullableStringAdapter: JsonAdapter<String?> = `moshi`.adapter(String::class.java, emptySet(), "channelId")
    private val nullableStreamVodInfoAdapter: JsonAdapter<StreamVodInfo?> = `moshi`.adapter(StreamVodInfo::class.java, emptySet(), "vod")
    /**
     * Types.newParameterizedType builds the full Map<String, String> type, so Moshi selects a map
     * adapter with String keys and values rather than one for a raw Map.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = `moshi`.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "regional")
    private val nullableStreamLinkAdapter: JsonAdapter<StreamLink?> = `moshi`.adapter(StreamLink::class.java, emptySet(), "streams")
    @Volatile
    private var constructorRef: Constructor<StreamInfo>? = null

    /**
     * The capacity of 32 equals the length of "GeneratedJsonAdapter(StreamInfo)": 21 + 10 + 1
     * characters.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("StreamInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): StreamInfo {
        var number: Int? = null
        var type: ChannelType? = null
        var channelId: String? = null
        var vod: StreamVodInfo? = null
        var regional: Map<String, String>? = null
        var streams: StreamLink? = null
        // Bits 0x1 to 0x20 stand for the six properties in options order; a cleared bit means that
        // key appeared in the input.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    number = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    type = nullableChannelTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    vod = nullableStreamVodInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    regional = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    streams = nullableStreamLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // An unrecognised key and its whole value, nested objects included, are
                    // discarded so that parsing continues with the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Unit.let {
            // 0xffffffc0 is -1 with the low six bits cleared, meaning every key was present and no
            // default is needed.
            if (mask0 == 0xffffffc0.toInt()) {
                @Suppress("UNCHECKED_CAST")
                return StreamInfo(
                        number = number as Int?,
                        type = type as ChannelType?,
                        channelId = channelId as String?,
                        vod = vod as StreamVodInfo?,
                        regional = regional as Map<String, String>?,
                        streams = streams as StreamLink?
                )
            } else {
                // The argument types must match the synthetic constructor: Integer for Int?, the
                // raw Map class, then the primitive int mask and DefaultConstructorMarker.
                // Otherwise getDeclaredConstructor throws.
                val localConstructor = this.constructorRef
                        ?: StreamInfo::class.java.getDeclaredConstructor(*arrayOf(Integer::class.java, ChannelType::class.java, String::class.java, StreamVodInfo::class.java, Map::class.java, StreamLink::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)).also{this.constructorRef = it}
                @Suppress("UNCHECKED_CAST")
                localConstructor.newInstance(number, type, channelId, vod, regional, streams, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: StreamInfo?) {
        // Non-null values only; callers that need JSON null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.name("type")
        nullableChannelTypeAdapter.toJson(writer, value_.type)
        writer.name("channel_id")
        nullableStringAdapter.toJson(writer, value_.channelId)
        writer.name("vod")
        nullableStreamVodInfoAdapter.toJson(writer, value_.vod)
        writer.name("regional_channel")
        nullableMapOfStringStringAdapter.toJson(writer, value_.regional)
        writer.name("streams")
        nullableStreamLinkAdapter.toJson(writer, value_.streams)
        writer.endObject()
    }
}
