/*
 * Converts ErrorData to and from a JSON object whose only key is enforce_evlevel, and reads or
 * writes the value through an EnforceEvlevelError adapter from Moshi. When the key is present,
 * fromJson calls the primary constructor. When the key is absent, it calls the Kotlin
 * default-argument constructor, which is found by reflection once and then cached, so the property
 * default applies.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorDataJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("enforce_evlevel")

    private val nullableEnforceEvlevelErrorAdapter: JsonAdapter<EnforceEvlevelError?> =
        moshi.adapter(
            EnforceEvlevelError::class.java, emptySet(),
            "enforceEvlevel"
        )

    @Volatile
    private var constructorRef: Constructor<ErrorData>? = null

    override fun fromJson(reader: JsonReader): ErrorData {
        var enforceEvlevel: EnforceEvlevelError? = null
        // Bit 0 is cleared once enforce_evlevel is read, even when its value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    enforceEvlevel = nullableEnforceEvlevelErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means only bit 0 was cleared, so the key was read. An empty object keeps
        // mask0 at -1 and takes the reflective path instead.
        if (mask0 == 0xfffffffe.toInt()) {
            return ErrorData(
                enforceEvlevel = enforceEvlevel
            )
        }
        // The synthetic constructor takes the mask and a marker after the real parameters, and
        // each set bit in the mask selects that parameter's default value.
        val localConstructor = constructorRef ?:
        ErrorData::class.java.getDeclaredConstructor(
            EnforceEvlevelError::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(
            /* enforceEvlevel = */ enforceEvlevel,
            /* mask0 = */ mask0,
            /* constructorMarker = */ null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ErrorData?
    ) {
        // Null cannot be written directly, so callers that need it must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enforce_evlevel")
        nullableEnforceEvlevelErrorAdapter.toJson(writer, value.enforceEvlevel)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter").append('(').append("ErrorData").append(')')
    }
}
