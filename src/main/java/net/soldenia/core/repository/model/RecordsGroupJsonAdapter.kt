/*
 * Converts RecordsGroup to and from a JSON object, handing each field's value to an adapter
 * obtained from the given Moshi. fromJson accepts keys in any order and skips unknown ones. It
 * records in a bit mask which known keys appeared, and that mask picks the primary or the defaults
 * constructor. toJson always writes all three keys in a fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordsGroupJsonAdapter(moshi: Moshi) : JsonAdapter<RecordsGroup>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("key", "title", "entries")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "key",
        )
    private val nullableListOfRecordAdapter: JsonAdapter<List<Record>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Record::class.java),
            emptySet(),
            "entries",
        )

    /**
     * Defaults constructor, found by reflection on first need and cached; concurrent callers may
     * each look it up, and any result works.
     */
    @Volatile
    private var constructorRef: Constructor<RecordsGroup>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): RecordsGroup {
        var key: String? = null
        var title: String? = null
        var entries: List<Record>? = null
        // All bits start set; each known key clears its bit even when its value is JSON null, so a
        // set bit means that key was absent.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    entries = nullableListOfRecordAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // A -1 from selectName leaves the unknown name unread, so both name and value
                    // are consumed here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bits 1, 2 and 4 cleared is -8, meaning every key appeared; if only key came,
        // mask is -2 and title and entries take their null defaults.
        return if (mask == -8) {
            RecordsGroup(key, title, entries)
        } else {
            val ctor = this.constructorRef ?: RecordsGroup::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            ctor.newInstance(key, title, entries, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecordsGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("entries")
        nullableListOfRecordAdapter.toJson(writer, value_.entries)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecordsGroup)"
}
