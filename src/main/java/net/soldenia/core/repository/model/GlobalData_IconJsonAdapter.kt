/*
 * Converts GlobalData.Icon, an id with a color and a focused color, to and from a JSON object
 * keyed id, color and focused_color. fromJson records each key it sees in a mask. If all three are
 * present, it calls the constructor directly. Otherwise a cached, reflectively found
 * default-argument constructor receives the mask, so absent fields get their defaults. toJson
 * writes the three keys in order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import util.StringUtils

/**
 * JsonAdapter for [GlobalData.Icon].
 */
class GlobalData_IconJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalData.Icon>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "color", "focused_color")
    /**
     * One String adapter serves all three keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    @Volatile
    private var constructorRef: Constructor<GlobalData.Icon>? = null
    override fun toString(): String = StringUtils.decode(37, "GeneratedJsonAdapter(GlobalData.Icon)")
    override fun fromJson(reader: JsonReader): GlobalData.Icon {
        reader.beginObject()
        // Bits 1, 2 and 4 stand for id, color and focused_color, in parameter order.
        var mask = -1
        var id: String? = null
        var color: String? = null
        var focused_color: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    focused_color = nullableStringAdapter.fromJson(reader)
                    // A key that is present but null still clears its bit, so focused_color
                    // becomes null instead of its default.
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 requires all three keys. With only id and color the mask is 0xfffffffb, and
        // focused_color gets its default.
        if (mask == 0xfffffff8.toInt()) {
            return GlobalData.Icon(id, color, focused_color)
        } else {
            // If getDeclaredConstructor throws, the exception propagates and nothing is cached.
            val localConstructor = this.constructorRef
               ?: arrayOf<Class<*>>(java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER!!).let {
               GlobalData.Icon::class.java.getDeclaredConstructor(*it)
                    .apply { this@GlobalData_IconJsonAdapter.constructorRef = this }
            }
            return localConstructor.newInstance(
                id,
                color,
                focused_color,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GlobalData.Icon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("focused_color")
        // The property focusedColor is written under focused_color, matching the key read above.
        nullableStringAdapter.toJson(writer, value_.focusedColor)
        writer.endObject()
    }

}
