/*
 * Converts PlaybackInfoMedia to and from JSON. type and url are required: a JSON null for either
 * throws at once, and an absent key throws after the object ends. Only imageData is optional and
 * tracked in the mask. The mask decides between the direct constructor and a cached reflective one
 * that applies imageData's null default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlaybackInfoMediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackInfoMedia>() {
    /**
     * Indices 0 to 2 map to type, url and image; image is the third constructor parameter, hence
     * mask bit 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
            "url", "image")

    private val playbackInfoMediaTypeAdapter: JsonAdapter<PlaybackInfoMediaType> =
            moshi.adapter(PlaybackInfoMediaType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "url")

    private val nullableImageDataAdapter: JsonAdapter<ImageData?> =
            moshi.adapter(ImageData::class.java, emptySet(), "imageData")

    /**
     * Cached after the first reflective lookup; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PlaybackInfoMedia>? = null

    override fun toJson(writer: JsonWriter, value_: PlaybackInfoMedia?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        playbackInfoMediaTypeAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("image")
        // imageData may be null; whether the image key is then written depends on the writer's
        // serializeNulls setting.
        nullableImageDataAdapter.toJson(writer, value_.imageData)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PlaybackInfoMedia? {
        var type: PlaybackInfoMediaType? = null
        var url: String? = null
        var imageData: ImageData? = null
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Required fields leave the mask untouched because they have no default to
                    // fall back on.
                    type = playbackInfoMediaTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                    reader)
                }
                2 -> {
                    imageData = nullableImageDataAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffb means the image key was present; a missing image leaves the mask at -1.
        return if (mask == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PlaybackInfoMedia(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                imageData = imageData
            )
        } else {
            // Reflection with default masks
            val localConstructor: Constructor<PlaybackInfoMedia> = this.constructorRef
                ?: PlaybackInfoMedia::class.java.getDeclaredConstructor(PlaybackInfoMediaType::class.java,
                    String::class.java, ImageData::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Reached only when image was absent, so the mask tells the constructor to use
            // imageData's default of null; a missing type or url still throws before construction.
            localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                url ?: throw Util.missingProperty("url", "url", reader),
                imageData,
                mask,
                null
            )
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PlaybackInfoMedia)"
    }
}
