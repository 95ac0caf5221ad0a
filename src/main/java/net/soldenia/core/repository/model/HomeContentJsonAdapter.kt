/*
 * Reads any JSON object into a fresh HomeContent by skipping every key and value. It writes an
 * empty object, so nothing round-trips beyond the type itself. A JSON value that is not an object
 * fails at beginObject.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeContent>() {
    /**
     * With no names registered, selectName returns -1 for every key, so the loop only ever skips.
     */
    private val options: Options = Options.of()

    override fun fromJson(reader: JsonReader): HomeContent {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every input object, empty or not, yields the same empty content.
        return HomeContent()
    }

    override fun toJson(writer: JsonWriter, value_: HomeContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length of "GeneratedJsonAdapter(HomeContent)".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("HomeContent").append(')')
    }
}
