/*
 * Reads and writes Category as a JSON object with the keys title, variant_id and entries. A
 * nullable String adapter handles the first two keys, and a List<UserHomeItem> adapter handles
 * entries, so each list element goes through whatever adapter Moshi supplies for UserHomeItem.
 * fromJson tracks the keys it has seen in mask0. It then picks either the plain constructor or the
 * reflectively found default-argument constructor cached in constructorRef.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
    private val options = JsonReader.Options.of("title", "variant_id", "entries")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "title")

    /**
     * Types.newParameterizedType builds the List<UserHomeItem> type at run time. List::class.java
     * alone carries no element type, so Moshi would not know how to read the entries.
     */
    private val nullableListOfUserHomeItemAdapter =
            moshi.adapter<List<UserHomeItem>?>(Types.newParameterizedType(List::class.java,
            UserHomeItem::class.java), emptySet(), "entries")

    @Volatile
    private var constructorRef: Constructor<Category>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"Category"})"

    override fun fromJson(reader: JsonReader): Category {
        var title: String? = null
        var variantId: String? = null
        var entries: List<UserHomeItem>? = null
        // Bits left set mark parameters that fall back to their default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    variantId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    entries = nullableListOfUserHomeItemAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The plain constructor runs only when title, variant_id and entries all appeared, since
        // clearing bits 1, 2 and 4 from -1 gives -8. An object with just entries gives -1 and ~4 =
        // -5, so title and variantId fall back to their defaults.
        if (mask0 == -8) {
            return Category(
                    title = title,
                    variantId = variantId,
                    entries = entries
            )
        }
        // The reflective signature must list the property types in order, with List as the raw
        // class because generic types are erased. A mismatch throws NoSuchMethodException.
        val localConstructor = constructorRef
                ?: Category::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        return localConstructor.newInstance(title, variantId, entries, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Category?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("variant_id")
        nullableStringAdapter.toJson(writer, value_.variantId)

        writer.name("entries")
        nullableListOfUserHomeItemAdapter.toJson(writer, value_.entries)

        writer.endObject()
    }
}
