/*
 * Converts between JSON objects with "provider" and "platform" keys and ApiOauthUrlRequestBody
 * values. Both fields are required, so fromJson fails on a key given as null as soon as it is
 * read. It fails on a missing key only after the whole object has been consumed. No defaults
 * constructor is involved, because neither parameter has a default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiOauthUrlRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiOauthUrlRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("provider", "platform")

    /**
     * A single non-null String delegate serves both keys.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "provider")

    override fun fromJson(reader: JsonReader): ApiOauthUrlRequestBody {
        var resultProvider: String? = null
        var resultPlatform: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails here, before the rest of the object is read; a
                    // repeated key keeps its last value.
                    resultProvider =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "provider",
                            "provider",
                            reader
                        )
                }

                1 -> {
                    resultPlatform =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "platform",
                            "platform",
                            reader
                        )
                }

            }
        }
        reader.endObject()
        // A key never seen leaves its variable null, which raises the missing-property error; when
        // both are missing, "provider" is reported first.
        return ApiOauthUrlRequestBody(
            provider = resultProvider ?: throw Util.missingProperty(
                "provider",
                "provider",
                reader
            ),
            platform = resultPlatform ?: throw Util.missingProperty(
                "platform",
                "platform",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiOauthUrlRequestBody?) {
        // Null values are rejected here; callers that need them wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.endObject()
    }

    /**
     * 44 equals 21 + 22 + 1, the exact length of the result.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ApiOauthUrlRequestBody").append(')')
    }
}
