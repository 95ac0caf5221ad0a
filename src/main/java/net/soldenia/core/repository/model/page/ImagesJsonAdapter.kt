/*
 * Converts between a JSON object with optional thumbnail and backdrop strings and an Images value.
 * fromJson clears one mask bit per member it meets and skips unknown ones; when both members
 * appeared it calls the ordinary constructor, otherwise the Kotlin default-argument constructor
 * found by reflection and cached in constructorRef. toJson writes both members in a fixed order.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class ImagesJsonAdapter(moshi: Moshi) : JsonAdapter<Images>() {
    /**
     * Position here is the case number in fromJson: 0 for thumbnail, 1 for backdrop.
     */
    private val options = JsonReader.Options.of(
        "thumbnail",
        "backdrop",
    )

    /**
     * Used for both properties despite the thumbnail label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "thumbnail"
    )

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter")
            append('(')
            append("Images")
            append(')')
        }
    }

    @Volatile
    private var constructorRef: Constructor<Images>? = null

    override fun fromJson(reader: JsonReader): Images {
        var thumbnail: String? = null
        var backdrop: String? = null
        // All bits set at first; bit 0 tracks thumbnail, bit 1 backdrop.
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
                    thumbnail = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    backdrop = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits are cleared. With only thumbnail present the mask is
        // 0xfffffffe, so backdrop's bit stays set and its default is applied below.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults were set, invoke the constructor directly.
            return Images(
                thumbnail = thumbnail,
                backdrop = backdrop
            )
        }
        // Some fields were absent: use the synthetic constructor that applies defaults by mask.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // Parameter types must match Images' constructor order, followed by the Int mask and
            // the marker; a new property changes this list and the 0xfffffffc check.
            localConstructor = Images::class.java.getDeclaredConstructor(String::class.java, String::class.java, Integer.TYPE, DefaultConstructorMarker::class.java)
            constructorRef = localConstructor
        }
        return localConstructor.newInstance(
                thumbnail,
                backdrop,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Images?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are always emitted; null values follow the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value_.thumbnail)
        writer.name("backdrop")
        nullableStringAdapter.toJson(writer, value_.backdrop)
        writer.endObject()
    }
}
