/*
 * Converts Mosaic to and from a JSON object with the keys "channels" and "display_type",
 * delegating the enum to Moshi's adapter for MosaicDisplayType. Reading tracks which keys were
 * seen in a bit mask. With both keys present it calls the Mosaic constructor directly. Otherwise
 * it calls the default-argument constructor by reflection so absent keys take their defaults.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * JsonAdapter for [Mosaic].
 */
class MosaicJsonAdapter(moshi: Moshi) : JsonAdapter<Mosaic>() {

    private val options: JsonReader.Options = JsonReader.Options.of("channels", "display_type")

    private val contextOfStringListNullable: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "channels"
        )

    /**
     * Not nullable: a JSON null for display_type is rejected in fromJson.
     */
    private val mosaicDisplayTypeAdapter: JsonAdapter<MosaicDisplayType> =
        moshi.adapter(
            MosaicDisplayType::class.java,
            emptySet(),
            "displayType"
        )

    /**
     * Reflected default-argument constructor, looked up on first need and cached for later reads.
     */
    @Volatile
    private var constructorRef: Constructor<Mosaic>? = null

    override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(Mosaic)") }

    override fun toJson(writer: JsonWriter, value: Mosaic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channels")
        this.contextOfStringListNullable.toJson(writer, value.channels)
        writer.name("display_type")
        this.mosaicDisplayTypeAdapter.toJson(writer, value.displayType)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Mosaic {
        var localChannels: List<String>? = null
        var localDisplayType: MosaicDisplayType? = null
        // Bit 0 tracks channels and bit 1 tracks display_type; a bit still set means that
        // parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) when (reader.selectName(options)) {
            0 -> {
                localChannels = contextOfStringListNullable.fromJson(reader)
                mask0 = mask0 and (1).inv()
            }
            1 -> {
                localDisplayType =
                    mosaicDisplayTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "displayType",
                        "display_type",
                        reader
                    )
                mask0 = mask0 and (2).inv()
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were read; the cast holds because a
        // null display_type would already have thrown.
        if (mask0 == -4) {
            return Mosaic(
                channels = localChannels,
                displayType = localDisplayType as MosaicDisplayType
            )
        }

        // For {"channels":[]} only bit 0 is cleared and the mask is -2; bit 1 is still set, so
        // displayType falls back to LOGO even though null is passed for it.
        var constructor = constructorRef
        if (constructor == null) {
            constructor = Mosaic::class.java.getDeclaredConstructor(
                List::class.java,
                MosaicDisplayType::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        }
        return constructor.newInstance(
            localChannels,
            localDisplayType,
            mask0,
            /* DefaultConstructorMarker */
            null
        )
    }
}
