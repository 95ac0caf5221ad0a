/*
 * Converts PlaybackInfoMarker to and from JSON, handing each field to a nullable adapter taken
 * from the Moshi instance at construction. Writing emits all six keys in a fixed order. Reading
 * walks the object once and clears one mask bit per recognised key. It then builds the object
 * either directly or, when any key was absent, through a reflective constructor so that declared
 * defaults fill the gaps. That constructor is looked up once and cached across calls.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import net.soldenia.core.repository.model.PlaybackInfoMarker.Type

public class PlaybackInfoMarkerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackInfoMarker>() {
    /**
     * Index order here matches the when branches in fromJson and the mask bit positions: label is
     * bit 0, through type at bit 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label",
            "start_time", "end_time", "display_duration", "autoskip", "type")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "label")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "startTime")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "autoSkip")

    private val nullableTypeAdapter: JsonAdapter<Type?> =
            moshi.adapter(Type::class.java, emptySet(), "type")

    /**
     * Filled on the first use of the reflective path and reused afterwards; the volatile write
     * makes it visible to other threads, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PlaybackInfoMarker>? = null

    override fun toJson(writer: JsonWriter, value_: PlaybackInfoMarker?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("label")
        // Whether keys with null values actually appear depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("start_time")
        nullableLongAdapter.toJson(writer, value_.startTime)
        writer.name("end_time")
        nullableLongAdapter.toJson(writer, value_.endTime)
        writer.name("display_duration")
        nullableLongAdapter.toJson(writer, value_.displayDuration)
        writer.name("autoskip")
        nullableBooleanAdapter.toJson(writer, value_.autoSkip)
        writer.name("type")
        nullableTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PlaybackInfoMarker? {
        var label: String? = null
        var startTime: Long? = null
        var endTime: Long? = null
        var displayDuration: Long? = null
        var autoSkip: Boolean? = null
        var type: Type? = null
        // Starts with every bit set; a bit still set at the end means its key was not seen, so
        // that parameter should take its declared default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the loop stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    startTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    endTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    displayDuration = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // An explicit null clears the bit too, so autoSkip becomes null rather than
                    // its default false.
                    autoSkip = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    type = nullableTypeAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning every key was present.
        return if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PlaybackInfoMarker(
                label = label,
                startTime = startTime,
                endTime = endTime,
                displayDuration = displayDuration,
                autoSkip = autoSkip,
                type = type
            )
        } else {
            // Reflection with default masks
            val localConstructor: Constructor<PlaybackInfoMarker> = this.constructorRef
                ?: PlaybackInfoMarker::class.java.getDeclaredConstructor(String::class.java,
                    Long::class.javaObjectType, Long::class.javaObjectType,
                    Long::class.javaObjectType, Boolean::class.javaObjectType, Type::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: JSON with only label and start_time leaves mask 0xfffffffc, so endTime,
            // displayDuration and type get null and autoSkip gets false; the trailing null fills
            // the marker parameter.
            localConstructor.newInstance(
                label,
                startTime,
                endTime,
                displayDuration,
                autoSkip,
                type,
                mask,
                null
            )
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PlaybackInfoMarker)"
    }
}
