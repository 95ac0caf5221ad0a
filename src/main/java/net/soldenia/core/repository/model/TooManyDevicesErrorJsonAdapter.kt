/*
 * Converts TooManyDevicesError to and from JSON with the single key max_device_count. fromJson
 * records in a mask whether the key appeared. It then calls the constructor directly, or, when the
 * key is missing, a cached synthetic constructor that fills in the default. toJson writes the one
 * key and throws for a null object.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TooManyDevicesErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TooManyDevicesError>() {

    /**
     * Set by the first fromJson call whose input lacks max_device_count.
     */
    @Volatile
    private var constructorRef: Constructor<TooManyDevicesError>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("max_device_count")

    /**
     * The "maxDeviceCount" argument only names the property in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "maxDeviceCount")

    override fun fromJson(reader: JsonReader): TooManyDevicesError {
        var maxDeviceCount: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    maxDeviceCount = nullableStringAdapter.fromJson(reader)
                    // -2 is -1 with its lowest bit cleared, marking the single field as present.
                    mask = -2
                }
            }
        }
        reader.endObject()
        // Either path gives null for a missing key, since the declared default is null; a JSON
        // null also gives null.
        if (mask == -2) {
            return TooManyDevicesError(
                maxDeviceCount = maxDeviceCount
            )
        }
        // A missing field falls back to its default through the synthetic constructor.
        val localConstructor: Constructor<TooManyDevicesError> = this.constructorRef
            ?: TooManyDevicesError::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(maxDeviceCount, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TooManyDevicesError?) {
        value?.let {
            writer.beginObject()
            writer.name("max_device_count")
            nullableStringAdapter.toJson(writer, it.maxDeviceCount)
            writer.endObject()
        } ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
    }

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(TooManyDevicesError)") }
}
