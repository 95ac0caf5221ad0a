/*
 * Reads and writes DuplicateRecordError as a JSON object with a single profile_id key. fromJson
 * records in bit 0 of a mask whether that key appeared. It uses the plain constructor if the key
 * appeared, otherwise a cached reflective default-argument constructor.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class DuplicateRecordErrorJsonAdapter(moshi: Moshi) : JsonAdapter<DuplicateRecordError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profile_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "profileId")

    /**
     * Filled by the first read that lacks profile_id and reused by later reads.
     */
    @Volatile
    private var constructorRef: Constructor<DuplicateRecordError>? = null

    /**
     * A null object throws instead of being written as JSON null; a null profileId is passed on to
     * the string adapter.
     */
    override fun toJson(writer: JsonWriter, value_: DuplicateRecordError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile_id")
        nullableStringAdapter.toJson(writer, value_.profileId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DuplicateRecordError {
        reader.beginObject()
        var `profileId`: String? = null
        // Bit 0 is cleared when profile_id is read, even if its value is JSON null; unknown keys
        // leave it set.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    `profileId` = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                -1 -> {
                    // unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} leaves the mask at -1, so the constructor below receives bit 0 set and
        // applies profileId's default, which is null in the shown class.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DuplicateRecordError(
                `profileId` = `profileId`
            )
        }
        val localConstructor: Constructor<DuplicateRecordError> = this.constructorRef
            ?: DuplicateRecordError::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            this.constructorRef = it
        }
        // The trailing null fills the default-argument marker parameter.
        return localConstructor.newInstance(`profileId`, mask0, null)
    }

    override fun toString(): String {
        // 42 is the length of GeneratedJsonAdapter(DuplicateRecordError): 21 + 20 + 1.
        return buildString(42) { append("GeneratedJsonAdapter(").append("DuplicateRecordError").append(')') }
    }
}
