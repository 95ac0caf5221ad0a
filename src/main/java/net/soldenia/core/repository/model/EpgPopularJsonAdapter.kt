/*
 * Converts EpgPopular to and from a JSON object keyed start, end and entries, and hands each value
 * to a Moshi adapter built in the constructor. fromJson records which keys it has seen in a bit
 * mask. When all three keys are present it calls the primary constructor. Otherwise a Kotlin
 * default-argument constructor, found by reflection and cached, gives the missing properties their
 * defaults.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EpgPopularJsonAdapter(moshi: Moshi) : JsonAdapter<EpgPopular>() {
    /**
     * The indices follow this order and must match the when branches in fromJson: start is 0, end
     * is 1 and entries is 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("start", "end", "entries")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "start"
    )

    private val nullableListOfLiveItemAdapter: JsonAdapter<List<LiveItem>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, LiveItem::class.java),
        emptySet(),
        "entries"
    )

    @Volatile
    private var constructorRef: Constructor<EpgPopular>? = null

    override fun fromJson(reader: JsonReader): EpgPopular {
        var start: Int? = null
        var end: Int? = null
        var entries: List<LiveItem>? = null
        // All bits set means every property still takes its default, and reading a key clears its
        // bit even when the value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys select -1 and are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    start = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    end = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    entries = nullableListOfLiveItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Exactly the low three bits cleared means all three keys were read. For example, JSON
        // with only start gives 0xfffffffe, which leaves bits 1 and 2 set, so end and entries take
        // their defaults below.
        if (mask0 == 0xfffffff8.toInt()) {
            return EpgPopular(
                start = start,
                end = end,
                entries = entries
            )
        }
        // A race between threads only repeats the lookup, and volatile makes the stored
        // constructor visible to other threads.
        val localConstructor = constructorRef ?:
        EpgPopular::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(
            /* start = */ start,
            /* end = */ end,
            /* entries = */ entries,
            /* mask0 = */ mask0,
            /* constructorMarker = */ null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: EpgPopular?
    ) {
        // Null input throws, so callers must wrap this adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        nullableIntAdapter.toJson(writer, value.start)
        writer.name("end")
        nullableIntAdapter.toJson(writer, value.end)
        writer.name("entries")
        nullableListOfLiveItemAdapter.toJson(writer, value.entries)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter").append('(').append("EpgPopular").append(')')
    }
}
