/*
 * Converts CanalPlusActivationQrCode to and from a JSON object with the keys header, title and
 * image_url. All three values are read and written through one nullable String adapter taken from
 * the given Moshi instance. fromJson collects the three values, skips unknown keys and then builds
 * the object. toJson writes the three keys in a fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CanalPlusActivationQrCodeJsonAdapter(moshi: Moshi) :
    JsonAdapter<CanalPlusActivationQrCode>() {
    /**
     * Order matters here. selectName returns the index of the matched name (0 header, 1 title, 2
     * image_url) or -1, and the when in fromJson relies on those indices.
     */
    private val options = JsonReader.Options.of("header", "title", "image_url")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "header")

    override fun toString(): String = "GeneratedJsonAdapter(${"CanalPlusActivationQrCode"})"

    override fun fromJson(reader: JsonReader): CanalPlusActivationQrCode {
        var header: String? = null
        var title: String? = null
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> header = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> imageUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the JSON leaves its local null, so the object gets null for it. A key
        // that appears twice keeps the last value read.
        return CanalPlusActivationQrCode(
                header = header,
                title = title,
                imageUrl = imageUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: CanalPlusActivationQrCode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        nullableStringAdapter.toJson(writer, value_.header)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value_.imageUrl)

        writer.endObject()
    }
}
