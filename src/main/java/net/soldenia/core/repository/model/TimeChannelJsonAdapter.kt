/*
 * Converts TimeChannel to and from JSON for Moshi using the keys start, end and entries. fromJson
 * collects each value into a local and clears one mask bit per key seen. It builds the object
 * directly when all three keys appeared, or otherwise through a cached synthetic constructor that
 * applies defaults for the rest. toJson writes the three keys in order and rejects a null
 * TimeChannel.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimeChannelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TimeChannel>() {

    /**
     * Filled on the first fromJson call that misses a key and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<TimeChannel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "start", "end", "entries"
    )

    /**
     * Used for both start and end.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "start")

    /**
     * The parameterized type asks Moshi for a MutableList<LiveItem> adapter, which in turn uses
     * whatever adapter Moshi has for LiveItem.
     */
    private val nullableMutableListOfLiveItemAdapter: JsonAdapter<MutableList<LiveItem>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                LiveItem::class.java
            ), emptySet(), "entries"
        )

    override fun fromJson(reader: JsonReader): TimeChannel {
        var start: Int? = null
        var end: Int? = null
        var entries: MutableList<LiveItem>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values; a null value for a known key still
            // clears its bit.
            when (reader.selectName(options)) {
                0 -> {
                    start = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    end = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    entries = nullableMutableListOfLiveItemAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means the bits 1, 2 and 4 are all cleared. With end missing the mask is -6, so only
        // end takes its default, which TimeChannel declares as null.
        if (mask == -8) {
            return TimeChannel(
                start = start,
                end = end,
                entries = entries
            )
        }
        // Missing fields fall back to their defaults through the synthetic constructor.
        val localConstructor: Constructor<TimeChannel> = this.constructorRef
            ?: TimeChannel::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                MutableList::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(start, end, entries, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TimeChannel?) {
        value?.let {
            writer.beginObject()
            writer.name("start")
            nullableIntAdapter.toJson(writer, it.start)

            writer.name("end")
            nullableIntAdapter.toJson(writer, it.end)

            writer.name("entries")
            nullableMutableListOfLiveItemAdapter.toJson(writer, it.entries)

            writer.endObject()
        } ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(TimeChannel)") }
}
