/*
 * Converts ChannelNumberInfo to and from JSON. fromJson reads known keys by their position in
 * options, skips unknown ones, and records in a bit mask which defaulted properties were seen.
 * channel_id has no default, so it has no mask bit and throws instead when it is null or absent.
 * When every optional key appeared, the plain constructor is called; otherwise the defaults
 * constructor is looked up once by reflection, cached in constructorRef and handed the mask.
 * toJson writes all seven keys in declaration order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChannelNumberInfoJsonAdapter (
    moshi: Moshi
) : JsonAdapter<ChannelNumberInfo>() {
    /**
     * Positions here are the when branch numbers in fromJson, so reordering the names would route
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
    "number",
    "type",
    "channel_id",
    "notice_msg",
    "regional_channel",
    "vod",
    "mosaic")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "number")

    private val nullableChannelTypeAdapter: JsonAdapter<ChannelType?> =
            moshi.adapter(ChannelType::class.java, emptySet(), "type")

    /**
     * Declared non-null because channelId has no default; fromJson rejects a null read through it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "channelId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "noticeMessage")

    /**
     * Map<String, String> needs a parameterized Type built with Types, because a class literal
     * alone loses the key and value types.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String,
            String>?> = moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java,
        String::class.java, String::class.java), emptySet(), "regional")

    private val nullableChannelVodAdapter: JsonAdapter<ChannelVod?> =
            moshi.adapter(ChannelVod::class.java, emptySet(), "vod")

    private val nullableMosaicAdapter: JsonAdapter<Mosaic?> =
            moshi.adapter(Mosaic::class.java, emptySet(), "mosaic")

    /**
     * Set the first time an optional key is absent. Volatile lets other threads reuse the cached
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ChannelNumberInfo>? = null

    override fun fromJson(reader: JsonReader): ChannelNumberInfo? {
        var number: Int? = null
        var type: ChannelType? = null
        var channelId: String? = null
        var noticeMessage: String? = null
        var regional: Map<String, String>? = null
        var vod: ChannelVod? = null
        var mosaic: Mosaic? = null
        // Bit n is cleared when key n is read. Bit 2 is never touched because channelId has no
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    number = nullableIntAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 0).inv() // 0xfffffffe
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    type = nullableChannelTypeAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 1).inv() // 0xfffffffd
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // A JSON null for channel_id throws here, naming both the Kotlin property and the
                // JSON key.
                2 -> channelId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("channelId", "channel_id", reader)
                3 -> {
                    noticeMessage = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 3).inv() // 0xfffffff7
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    regional = nullableMapOfStringStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 4).inv() // 0xffffffef
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    vod = nullableChannelVodAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 5).inv() // 0xffffffdf
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    mosaic = nullableMosaicAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 6).inv() // 0xffffffbf
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff84 keeps bit 2 (channelId, never cleared) and bits 7 and up set; all other low
        // bits cleared means all six optional keys appeared. For example, a document missing vod
        // leaves bit 5 set, the mask is 0xffffffa4, and the reflective path runs.
        if (mask0 == 0xffffff84.toInt()) {
            return ChannelNumberInfo(
                number = number,
                type = type,
                channelId = channelId
                    ?: throw Util.missingProperty("channelId", "channel_id", reader),
                noticeMessage = noticeMessage,
                regional = regional,
                vod = vod,
                mosaic = mosaic,
            )
        }
        // The parameter list mirrors the seven properties in order, then the mask int and the
        // marker type. A mismatch would make getDeclaredConstructor throw.
        @Suppress("USELESS_ELVIS")
        val localConstructorRef = constructorRef ?:
                ChannelNumberInfo::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    ChannelType::class.java, String::class.java, String::class.java,
                    Map::class.java, ChannelVod::class.java, Mosaic::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {

            constructorRef = it
        }
        // channelId is checked again because an absent key reaches this point with it still null.
        // mask0 tells the constructor which other parameters take their null default.
        return localConstructorRef.newInstance(
            number,
            type,
            channelId ?: throw Util.missingProperty("channelId", "channel_id", reader),
            noticeMessage,
            regional,
            vod,
            mosaic,
            mask0,
            null
        )
    }

    /**
     * channel_id is written through the non-null adapter. Every other value, including null, goes
     * through its nullable delegate.
     */
    override fun toJson(writer: JsonWriter, value_: ChannelNumberInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)

        writer.name("type")
        nullableChannelTypeAdapter.toJson(writer, value_.type)

        writer.name("channel_id")
        stringAdapter.toJson(writer, value_.channelId)

        writer.name("notice_msg")
        nullableStringAdapter.toJson(writer, value_.noticeMessage)

        writer.name("regional_channel")
        nullableMapOfStringStringAdapter.toJson(writer, value_.regional)

        writer.name("vod")
        nullableChannelVodAdapter.toJson(writer, value_.vod)

        writer.name("mosaic")
        nullableMosaicAdapter.toJson(writer, value_.mosaic)

        writer.endObject()
    }

    /**
     * Capacity 39 matches the length of the appended text.
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(ChannelNumberInfo)") }
}
