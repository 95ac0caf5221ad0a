/*
 * Reads and writes QrCodeInfos as a JSON object with the keys title and instructions, both handled
 * by one shared nullable String adapter from the given Moshi instance.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class QrCodeInfosJsonAdapter(moshi: Moshi) : JsonAdapter<QrCodeInfos>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "instructions")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): QrCodeInfos {
        var title: String? = null
        var instructions: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for title and 1 for instructions, so
            // {"instructions":"Scan","x":2} sets instructions, skips x and leaves title null.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> instructions = nullableStringAdapter.fromJson(reader)
                -1 -> { /* Unknown name, skip! */
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return QrCodeInfos(title, instructions)
    }

    override fun toJson(writer: JsonWriter, value: QrCodeInfos?) {
        // Null input is rejected here; wrap this adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The keys are always written title first, then instructions, whatever order they were
        // read in.
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("instructions")
        nullableStringAdapter.toJson(writer, value.instructions)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QrCodeInfos)"
}
