/*
 * Converts License to and from a JSON object with the single key license. fromJson reads that key
 * and records in bit 0 of a mask whether it appeared. When the key appeared it uses the plain
 * constructor. When it did not, it uses the default-arguments constructor, looked up by reflection
 * and cached in constructorRef. toJson writes the license key back from licenseBase64.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LicenseJsonAdapter(moshi: Moshi) : JsonAdapter<License>() {

    @Volatile
    private var constructorRef: Constructor<License>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("license")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "licenseBase64",
    )

    override fun fromJson(reader: JsonReader): License {
        reader.beginObject()
        var licenseBase64: String? = null
        // A cleared bit marks a parameter with a default value that was present in the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    licenseBase64 = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so {"license": null} still takes
                    // the plain constructor path.
                    mask = mask and 1.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared. An empty object {} leaves mask at -1 and falls through, and
        // the declared default then gives the same null value.
        if (mask == -2) {
            return License(
                licenseBase64 = licenseBase64,
            )
        }
        // The value is missing: use the synthetic constructor that applies the default.
        val localConstructor: Constructor<License> = constructorRef
            ?: License::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The arguments are the value, the mask whose set bit tells the constructor to apply the
        // default, and a null for the marker parameter.
        return localConstructor.newInstance(licenseBase64, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: License?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("license")
        nullableStringAdapter.toJson(writer, value.licenseBase64)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(License)"
    }
}
