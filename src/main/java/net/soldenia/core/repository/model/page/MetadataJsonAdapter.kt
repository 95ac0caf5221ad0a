/*
 * Converts between a JSON object with optional key and value strings and a Metadata value.
 * fromJson records each member it reads in a bitmask and skips unknown names; if both members were
 * seen it builds the object directly, otherwise it passes the mask to Kotlin's default-argument
 * constructor, which is looked up once by reflection and kept in constructorRef. toJson writes key
 * then value.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class MetadataJsonAdapter(moshi: Moshi) : JsonAdapter<Metadata>() {
    /**
     * Index 0 is key and index 1 is value, matching the cases in fromJson.
     */
    private val options = JsonReader.Options.of(
        "key",
        "value",
    )

    /**
     * This one adapter decodes both key and value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "key"
    )

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter")
            append('(')
            append("Metadata")
            append(')')
        }
    }

    @Volatile
    private var constructorRef: Constructor<Metadata>? = null

    override fun fromJson(reader: JsonReader): Metadata {
        var key: String? = null
        var value: String? = null
        // Bit 0 stands for key and bit 1 for value; a set bit means that member was not seen.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Example: a body with only value clears bit 1 alone, leaving 0xfffffffd, which is not
        // 0xfffffffc, so key falls back to its default through the constructor below.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults were set, invoke the constructor directly.
            return Metadata(
                key = key,
                value = value
            )
        }
        // Some fields were absent: use the synthetic constructor that applies defaults by mask.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // Types must follow Metadata's constructor order, then the Int mask and the marker.
            localConstructor = Metadata::class.java.getDeclaredConstructor(String::class.java, String::class.java, Integer.TYPE, DefaultConstructorMarker::class.java)
            constructorRef = localConstructor
        }
        return localConstructor.newInstance(
                key,
                value,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Metadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes both names every time; null values follow the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
