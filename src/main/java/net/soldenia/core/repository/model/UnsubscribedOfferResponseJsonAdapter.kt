/*
 * Reads and writes UnsubscribedOfferResponse, whose single token key is optional and nullable, so
 * fromJson never fails over its absence. Unrecognised keys are skipped with their values. toJson
 * always names token and leaves null handling to the writer.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UnsubscribedOfferResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UnsubscribedOfferResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("token")
    private val nullableStringAdapter = moshi
        .adapter<String?>(String::class.java, emptySet<Annotation>(), "token")

    override fun fromJson(reader: JsonReader): UnsubscribedOfferResponse {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted here, unlike in the required-field adapters.
                    token = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With no token key in the object, token stays null and the response is still built.
        return UnsubscribedOfferResponse(
            token = token
        )
    }

    override fun toJson(writer: JsonWriter, value_: UnsubscribedOfferResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 equals the length of "GeneratedJsonAdapter(UnsubscribedOfferResponse)".
        val sb = StringBuilder(47)
        sb.append("GeneratedJsonAdapter(")
        sb.append("UnsubscribedOfferResponse")
        sb.append(')')
        return sb.toString()
    }
}
