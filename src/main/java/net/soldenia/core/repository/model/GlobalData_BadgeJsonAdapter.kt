/*
 * Converts GlobalData.Badge, a set of seven optional strings for the text and its normal and
 * focused colors, to and from a JSON object whose snake_case keys map onto the properties
 * (bg_color to backgroundColor, for example). fromJson uses one mask bit per key to track which
 * keys appeared. Only when all seven did does it use the plain constructor. Otherwise the mask
 * selects defaults through a reflectively found constructor cached in constructorRef. toJson
 * writes all seven keys in a fixed order.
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
 * JsonAdapter for [GlobalData.Badge].
 */
class GlobalData_BadgeJsonAdapter(moshi: Moshi) : JsonAdapter<GlobalData.Badge>() {
    /**
     * The index order here must match both the when branches and the constructor parameter order,
     * because branch index i clears bit 1 shl i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "text_color", "bg_color", "border_color", "focused_text_color",
        "focused_bg_color", "focused_border_color")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")
    @Volatile
    private var constructorRef: Constructor<GlobalData.Badge>? = null
    override fun toString(): String = StringUtils.decode(38, "GeneratedJsonAdapter(GlobalData.Badge)")
    override fun fromJson(reader: JsonReader): GlobalData.Badge {
        reader.beginObject()
        // Each set bit, from 1 for text up to 64 for focused_border_color, tells the
        // default-argument constructor to use that parameter's default.
        var mask = -1
        var text: String? = null
        var text_color: String? = null
        var bg_color: String? = null
        var border_color: String? = null
        var focused_text_color: String? = null
        var focused_bg_color: String? = null
        var focused_border_color: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value, and the bit stays cleared.
                    mask = mask and 1.inv()
                }
                1 -> {
                    text_color = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    bg_color = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    border_color = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    focused_text_color = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    focused_bg_color = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    focused_border_color = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, so every key must appear. For
        // {"text":"x","bg_color":"y"} the mask is 0xfffffffa, which leaves bits 2, 8, 16, 32 and
        // 64 set, so those five parameters take their defaults.
        if (mask == 0xffffff80.toInt()) {
            return GlobalData.Badge(
                text,
                text_color,
                bg_color,
                border_color,
                focused_text_color,
                focused_bg_color,
                focused_border_color
            )
        } else {
            // The signature lists seven String parameters followed by the int mask and the marker
            // class. Any change to the constructor's parameters must be mirrored here and in the
            // newInstance arguments.
            val localConstructor = this.constructorRef
               ?: arrayOf<Class<*>>(java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER!!).let {
               GlobalData.Badge::class.java.getDeclaredConstructor(*it)
                    .apply { this@GlobalData_BadgeJsonAdapter.constructorRef = this }
            }
            // Arguments go in constructor order, and the final null fills the marker parameter.
            return localConstructor.newInstance(
                text,
                text_color,
                bg_color,
                border_color,
                focused_text_color,
                focused_bg_color,
                focused_border_color,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GlobalData.Badge?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("text_color")
        nullableStringAdapter.toJson(writer, value_.textColor)
        writer.name("bg_color")
        nullableStringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("border_color")
        nullableStringAdapter.toJson(writer, value_.borderColor)
        writer.name("focused_text_color")
        nullableStringAdapter.toJson(writer, value_.focusedTextColor)
        // focused_bg_color is read from focusedBackgroundColor. Renaming a key here without
        // changing the matching options entry breaks round trips.
        writer.name("focused_bg_color")
        nullableStringAdapter.toJson(writer, value_.focusedBackgroundColor)
        writer.name("focused_border_color")
        nullableStringAdapter.toJson(writer, value_.focusedBorderColor)
        writer.endObject()
    }

}
