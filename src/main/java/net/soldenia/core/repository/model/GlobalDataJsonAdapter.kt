/*
 * Converts GlobalData to and from a JSON object holding a type string and an items list, handing
 * list elements to whatever adapter Moshi supplies for GlobalData.Item. fromJson clears one mask
 * bit for each key it sees. When both keys were present, it calls the constructor directly.
 * Otherwise it passes the mask to a default-argument constructor found by reflection and cached in
 * constructorRef. toJson always writes type, then items.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import util.StringUtils

/**
 * JsonAdapter for [GlobalData].
 */
class GlobalDataJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "items")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * The element type is carried by the parameterized List type so that Moshi can choose the Item
     * adapter.
     */
    private val nullableListOfItemAdapter: JsonAdapter<List<GlobalData.Item>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        GlobalData.Item::class.java), emptySet(), "items")
    @Volatile
    private var constructorRef: Constructor<GlobalData>? = null
    override fun toString(): String = StringUtils.decode(32, "GeneratedJsonAdapter(GlobalData)")
    override fun fromJson(reader: JsonReader): GlobalData {
        reader.beginObject()
        var mask = -1
        var type: String? = null
        var items: List<GlobalData.Item>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    // Bit 1 maps to the first constructor parameter, type. Bit 2 below maps to
                    // items.
                    mask = mask and 1.inv()
                }
                1 -> {
                    items = nullableListOfItemAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    // Any other key is skipped with its whole value, including nested objects or
                    // arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared. An object with only items gives 0xfffffffd, so
        // type takes its default.
        if (mask == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return GlobalData(type, items as List<net.soldenia.core.repository.model.GlobalData.Item>?) as GlobalData
        } else {
            val localConstructor = this.constructorRef
               ?: arrayOf<Class<*>>(java.lang.String::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER!!).let {
               GlobalData::class.java.getDeclaredConstructor(*it)
                    .apply { this@GlobalDataJsonAdapter.constructorRef = this }
            }
            return localConstructor.newInstance(
                type,
                items,
                mask,
                null
            ) as GlobalData
        }
    }

    /**
     * Throws on a null value instead of writing JSON null, so callers that allow null must wrap
     * the adapter.
     */
    override fun toJson(writer: JsonWriter, value_: GlobalData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("items")
        nullableListOfItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

}
