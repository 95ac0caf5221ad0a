/*
 * Serializes BarkerVideo as a JSON object with one "dash" key and parses it back. Parsing clears
 * bit 0 of a mask when "dash" is read. A cleared bit means the plain constructor can be called. A
 * missing key sends creation through the defaults constructor, so dash takes its declared default
 * of null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import common.Defaults
import util.StringUtils
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [BarkerVideo].
 */
class BarkerVideoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BarkerVideo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("dash")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            Defaults.EMPTY_SET, "dash")

    @Volatile
    private var constructorRef: Constructor<BarkerVideo>? = null

    override fun toJson(writer: JsonWriter, value_: BarkerVideo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dash")
        // A null dash is still written as a null value, and the writer's serializeNulls setting
        // decides whether the name survives.
        nullableStringAdapter.toJson(writer, value_.dash)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BarkerVideo {
        reader.beginObject()

        var dash: String? = null
        // Set bits mark parameters that keep their default value; a bit is cleared once read
        var mask: Int = -1

        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values; a repeated "dash" key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    dash = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffe.toInt()) {
            return BarkerVideo(
                    dash = dash
            )
        } else {
            // The constructor taking (String, int, DefaultConstructorMarker) is the one Kotlin
            // emits for default arguments; it is found once and kept in constructorRef.
            val localConstructor: Constructor<BarkerVideo>? = constructorRef ?:
                    BarkerVideo::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            return localConstructor!!.newInstance(dash, mask, null)
        }
    }

    override fun toString(): String = StringUtils.build(33,
            "GeneratedJsonAdapter(BarkerVideo)")
}
