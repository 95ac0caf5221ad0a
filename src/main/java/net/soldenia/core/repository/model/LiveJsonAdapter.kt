/*
 * Reads and writes Live as JSON under the wire names id, channel_id, start and end. fromJson walks
 * the object once, skips unknown keys, hands each known value to a shared nullable adapter and
 * clears one mask bit per key found. Afterwards the mask picks between the direct constructor and
 * a reflectively found defaults constructor cached in constructorRef. toJson writes all four keys
 * in a fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LiveJsonAdapter(moshi: Moshi) : JsonAdapter<Live>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "channel_id",
        "start",
        "end")

    /**
     * javaObjectType requests the boxed Long, so a JSON null can come back as null rather than a
     * primitive.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java,
            emptySet(),
            "channelId")

    /**
     * The same Int adapter serves both start and end.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "start")

    @Volatile
    private var constructorRef: Constructor<Live>? = null

    /**
     * A capacity of 26 matches the length of "GeneratedJsonAdapter(Live)": 20 + 1 + 4 + 1.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter").append('(').append("Live").append(')')
    }

    override fun fromJson(
        reader: JsonReader,
    ): Live {
        var id: Long? = null
        var channelId: String? = null
        var start: Int? = null
        var end: Int? = null

        // Bit assignment: id is bit 0, channelId bit 1, start bit 2 and end bit 3. A bit that
        // stays set means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1, and both its name and value are skipped, so extra fields
            // in the payload are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    start = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    end = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared. For {"id":5,"start":10}, bits 0 and 2 are
        // cleared, leaving 0xfffffffa, so the defaults constructor runs and channelId and end take
        // their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Live(
                id = id,
                channelId = channelId,
                start = start,
                end = end
            )
        }
         // Reflectively invoke the synthetic defaults constructor.
         @Suppress("UNCHECKED_CAST")
         val localConstructor: Constructor<Live> = this.constructorRef ?:
            Live::class.java.getDeclaredConstructor(
            Long::class.javaObjectType,
             String::class.java,
             Int::class.javaObjectType,
            Int::class.javaObjectType,
             Int::class.javaPrimitiveType,
             Util.DEFAULT_CONSTRUCTOR_MARKER
         ).also { this.constructorRef = it }
        // mask0 tells the synthetic constructor which of the four arguments to ignore in favour of
        // defaults, and the final null fills the marker slot.
        return localConstructor.newInstance(
            id,
            channelId,
            start,
            end,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Live?,
    ): Unit = value_.let {
        if (it == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the order id, channel_id, start, end, with both Int fields going
        // through the shared nullable Int adapter.
        writer.beginObject()
            writer.name("id")
            nullableLongAdapter.toJson(writer, it.id)

            writer.name("channel_id")
            nullableStringAdapter.toJson(writer, it.channelId)

            writer.name("start")
            nullableIntAdapter.toJson(writer, it.start)

            writer.name("end")
            nullableIntAdapter.toJson(writer, it.end)

        writer.endObject()
    }
}
