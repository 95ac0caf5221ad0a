/*
 * Reads and writes DrmBody, whose licenseRequest key is required and must not be null. Parsing can
 * fail in two distinct ways: an explicit null value throws as soon as it is read, and an absent
 * key throws once the object ends. There is no default to fall back on, so no mask or reflective
 * constructor is involved.
 */
package net.soldenia.core.repository.model.free

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DrmBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DrmBody>() {
    private val options = JsonReader.Options.of("licenseRequest")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "licenseRequest")

    override fun toString(): String = "GeneratedJsonAdapter(${"DrmBody"})"

    override fun fromJson(reader: JsonReader): DrmBody {
        var licenseRequest: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A duplicate licenseRequest key simply overwrites the earlier value.
                    licenseRequest = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("licenseRequest", "licenseRequest", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // licenseRequest can still be null here only if the key never appeared, because a null
        // value would already have thrown.
        return DrmBody(
            licenseRequest = licenseRequest ?: throw Util.missingProperty("licenseRequest", "licenseRequest", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DrmBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("licenseRequest")
        stringAdapter.toJson(writer, value_.licenseRequest)
        writer.endObject()
    }
}
