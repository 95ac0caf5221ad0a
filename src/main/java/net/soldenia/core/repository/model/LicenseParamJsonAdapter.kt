/*
 * Converts LicenseParam to and from a JSON object with the single required key licenseRequest.
 * fromJson reads keys until the object ends and keeps only that one. It throws if the value is
 * null or the key never appears. toJson writes the value back under the same name.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LicenseParamJsonAdapter(moshi: Moshi) : JsonAdapter<LicenseParam>() {

    /**
     * Index 0 here is branch 0 in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("licenseRequest")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "licenseRequestBase64",
    )

    override fun fromJson(reader: JsonReader): LicenseParam {
        reader.beginObject()
        var licenseRequestBase64: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value throws at once; if the key repeats, the last value wins.
                0 -> licenseRequestBase64 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "licenseRequestBase64", "licenseRequest", reader,
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs only after endObject, so a missing key is reported once the whole object
        // has been consumed.
        return LicenseParam(
            licenseRequestBase64 = licenseRequestBase64 ?: throw Util.missingProperty(
                "licenseRequestBase64", "licenseRequest", reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: LicenseParam?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("licenseRequest")
        stringAdapter.toJson(writer, value.licenseRequestBase64)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LicenseParam)"
    }
}
