/*
 * Converts Replay to and from a JSON object with the keys "id", "portal", "availability_start" and
 * "availability_end". fromJson records in mask0 which keys were present. It then either calls the
 * constructor with all four values or hands the mask to the defaults constructor, which it looks
 * up by reflection and caches in constructorRef. toJson writes the properties in the same key
 * order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReplayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Replay>() {

    /**
     * The position of each key sets the index that selectName returns, and that index picks the
     * branch and the mask bit in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "portal", "availability_start",
        "availability_end")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullablePortalAdapter: JsonAdapter<Portal?> = moshi.adapter(Portal::class.java,
        emptySet(), "portal")

    /**
     * One adapter serves both availability keys and reads them as boxed Long, so a JSON null stays
     * null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "availability_start")

    /**
     * Volatile so that a constructor cached by one thread is visible to others; at worst two
     * threads each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Replay>? = null

    override fun toJson(writer: JsonWriter, value_: Replay?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("portal")
        nullablePortalAdapter.toJson(writer, value_.portal)
        writer.name("availability_start")
        nullableLongAdapter.toJson(writer, value_.availability_start)
        writer.name("availability_end")
        nullableLongAdapter.toJson(writer, value_.availability_end)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Replay {
        var id: String? = null
        var portal: Portal? = null
        var availability_start: Long? = null
        var availability_end: Long? = null
        // Bits 0x1 to 0x8 follow the option indexes 0 to 3. Each bit is cleared when its key is
        // read, even if the value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped with their values, and a key seen twice
            // keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    portal = nullablePortalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    availability_start = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    availability_end = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // When all four keys were read, -1 with its low four bits cleared is 0xfffffff0.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Replay(
                id = id,
                portal = portal,
                availability_start = availability_start,
                availability_end = availability_end
            )
        } else {
            // For example, {"id":"a","portal":null} clears 0x1 and 0x2 and leaves 0xfffffffc, so
            // both availability fields take their defaults while portal stays null.
            val localConstructor = this.constructorRef ?:
                Replay::class.java.getDeclaredConstructor(String::class.java, Portal::class.java,
                Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, which is typed as
            // Util.DEFAULT_CONSTRUCTOR_MARKER.
            return localConstructor.newInstance(id, portal, availability_start, availability_end,
                mask0, null)
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(Replay)"
}
