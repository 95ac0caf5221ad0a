/*
 * Converts SubscribedOfferResponse to and from a JSON object with a single "token" string using
 * Moshi. fromJson matches each name against the options table, hands the "token" value to a
 * nullable String adapter taken from the Moshi instance, and skips every other name. toJson writes
 * the "token" name and passes the value, null or not, to that same adapter.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class SubscribedOfferResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscribedOfferResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): SubscribedOfferResponse {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null leaves token null, and if "token" appears twice the later value
                // wins.
                0 -> token = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name; skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader is left positioned after this object for
        // any enclosing adapter.
        reader.endObject()
        return SubscribedOfferResponse(
            token = token,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscribedOfferResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)

        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SubscribedOfferResponse").append(')')
    }
}
