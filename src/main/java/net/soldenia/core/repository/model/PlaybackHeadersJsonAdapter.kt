/*
 * Reads and writes PlaybackHeaders as a JSON object with one key, X-Fbx-Npvr-Token, whose value
 * goes through a nullable String adapter from the given Moshi instance.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlaybackHeadersJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackHeaders>() {
    private val options: JsonReader.Options = JsonReader.Options.of("X-Fbx-Npvr-Token")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "npvrToken")

    override fun fromJson(reader: JsonReader): PlaybackHeaders {
        var npvrToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is the only known key; any other key is skipped along with its value, and if
            // the key appears twice the last value wins.
            when (reader.selectName(options)) {
                0 -> npvrToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlaybackHeaders(npvrToken)
    }

    override fun toJson(writer: JsonWriter, value: PlaybackHeaders?) {
        // A null PlaybackHeaders is rejected here; callers that need to write null must wrap this
        // adapter with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("X-Fbx-Npvr-Token")
        nullableStringAdapter.toJson(writer, value.npvrToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlaybackHeaders)"
}
