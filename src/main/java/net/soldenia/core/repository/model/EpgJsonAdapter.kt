/*
 * Converts Epg to and from a JSON object with start, end and entries keys. One shared Long adapter
 * handles both timestamps. A map adapter handles entries and passes each list element to Moshi's
 * adapter for LiveItem. A bit mask records which keys appeared: the plain constructor runs only
 * when all three did, otherwise a cached reflective default-argument constructor receives the
 * mask.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class EpgJsonAdapter(moshi: Moshi) : JsonAdapter<Epg>() {
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "entries")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "start")

    /**
     * Built from the parameterized type Map<String, List<LiveItem>>, so Moshi resolves the adapter
     * for LiveItem when this adapter is constructed.
     */
    private val nullableMapOfStringListOfLiveItemAdapter: JsonAdapter<Map<String, List<LiveItem>>?> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Types.newParameterizedType(
                    MutableList::class.java, LiveItem::class.java)),
            emptySet(),
            "entries"
        )

    /**
     * The reflective constructor is cached after the first read that misses any key.
     */
    @Volatile
    private var constructorRef: Constructor<Epg>? = null

    /**
     * A null Epg throws; otherwise start, end and entries are written in that order.
     */
    override fun toJson(writer: JsonWriter, value_: Epg?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        nullableLongAdapter.toJson(writer, value_.start)
        writer.name("end")
        nullableLongAdapter.toJson(writer, value_.end)
        writer.name("entries")
        nullableMapOfStringListOfLiveItemAdapter.toJson(writer, value_.entries)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Epg {
        reader.beginObject()
        var `start`: Long? = null
        var `end`: Long? = null
        var `entries`: Map<String, List<LiveItem>>? = null
        // Bits 0, 1 and 2 stand for start, end and entries; reading a key clears its bit even when
        // the value is JSON null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    `start` = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    `end` = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    `entries` = this.nullableMapOfStringListOfLiveItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    // unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 means all three bits are cleared. Example: {"start":1,"end":2} leaves bit 2
        // set, giving 0xFFFFFFFC, so the reflective path lets the constructor default entries.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Epg(
                `start` = `start`,
                `end` = `end`,
                `entries` = `entries`
            )
        }
        // Map::class.java is the erased type of entries; the list must follow the constructor's
        // parameter order, then the int mask and Kotlin's default-argument marker.
        val localConstructor: Constructor<Epg> = this.constructorRef
            ?: Epg::class.java.getDeclaredConstructor(
            Long::class.javaObjectType,
            Long::class.javaObjectType,
            Map::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            this.constructorRef = it
        }
        // Set mask bits select defaults; null fills the marker slot.
        return localConstructor.newInstance(`start`, `end`, `entries`, mask0, null)
    }

    override fun toString(): String {
        // 25 is the length of GeneratedJsonAdapter(Epg): 21 + 3 + 1.
        return buildString(25) { append("GeneratedJsonAdapter(").append("Epg").append(')') }
    }
}
