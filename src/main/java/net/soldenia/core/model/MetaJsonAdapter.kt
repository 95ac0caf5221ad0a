/*
 * Converts Meta to and from a JSON object with optional key and value fields. fromJson records in
 * a bitmask which fields appeared. When both appeared, it builds Meta through its plain
 * constructor. When any field is missing, it uses the Kotlin default-arguments constructor
 * instead, which is found once by reflection and then cached.
 */
package net.soldenia.core.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName")
class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {

    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "key")

    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    override fun fromJson(reader: JsonReader): Meta? {
        var key1: String? = null
        var value: String? = null
        // Each set bit marks a field not yet seen: bit 0 is key and bit 1 is value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0x0 -> {
                    key1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                0x1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -0x1 -> {
                    // An unknown name is skipped together with its value, so extra JSON fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both bits cleared the mask is -4. For {"key":"a"} the mask is -2, so the other
        // branch runs and value takes its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return Meta(
                key = key1,
                value = value
            )
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // Concurrent calls may each look this up, but every one of them stores the same
                // constructor.
                constructorRef = Meta::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            return constructorRef.newInstance(
                key1,
                value,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Meta?) {
        when (value_) {
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {
                writer.beginObject()
                writer.name("key")
                nullableStringAdapter.toJson(writer, value_.key)

                writer.name("value")
                nullableStringAdapter.toJson(writer, value_.value)

                writer.endObject()
            }
        }
    }

    /**
     * 26 is the exact length of the text built here.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Meta").append(')')
    }
}
