/*
 * Converts Group to and from a JSON object with keys id, title, entries and need_parental_code.
 * fromJson fills locals and clears one mask bit per key it sees. If all keys appeared, it calls
 * the primary constructor. Otherwise it looks up, by reflection, the constructor that takes the
 * mask and applies declared defaults for every parameter whose bit is still set. That constructor
 * is cached in a volatile field; racing first calls simply repeat the same lookup. toJson always
 * writes all four keys in a fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Group>() {
    /**
     * Index order here must match the when branches in fromJson, since selectName returns the
     * position of the matched key, or -1 for any other key.
     */
    private val options: Options = Options.of("id", "title", "entries", "need_parental_code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val nullableListOfVodItemAdapter: JsonAdapter<List<VodItem>?> =
        moshi.adapter<List<VodItem>?>(newParameterizedType(MutableList::class.java, VodItem::class.java), emptySet(), "entries")

    /**
     * Uses the boxed Boolean type so a JSON null can be read as null instead of needing a
     * primitive value.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "needCydaZa")

    @Volatile
    private var constructorRef: Constructor<Group>? = null

    override fun fromJson(reader: JsonReader): Group {
        var id: String? = null
        var title: String? = null
        var entries: List<VodItem>? = null
        var needCydaZa: Boolean? = null
        // All bits start set, meaning "not supplied"; bit n belongs to constructor parameter n,
        // and only bits 0 to 3 are ever cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their whole value, so extra fields in
                    // the payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    entries = nullableListOfVodItemAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // A present JSON null still clears bit 8, so needCydaZa stays null
                    // instead of defaulting to false.
                    needCydaZa = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // Seeing all four keys leaves 0xfffffff0. With only id and entries the mask is 0xfffffffa,
        // so title and needCydaZa take their defaults.
        if (mask == 0xfffffff0.toInt()) {
            return Group(
                id = id,
                title = title,
                entries = entries,
                needCydaZa = needCydaZa
            )
        }
        // Some properties were absent: use the synthetic constructor that applies the defaults
        val localConstructor: Constructor<Group> = this.constructorRef
            ?: Group::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Mask is passed as-is and the trailing null fills the marker slot; for input with only id
        // the mask is 0xfffffffe, giving null title and entries and needCydaZa false.
        return localConstructor.newInstance(id, title, entries, needCydaZa, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Group?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("entries")
        nullableListOfVodItemAdapter.toJson(writer, value_.entries)
        writer.name("need_parental_code")
        nullableBooleanAdapter.toJson(writer, value_.needCydaZa)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Group").append(')')
    }
}
