/*
 * Converts EmailChallengeBody to and from a JSON object with one token key. Because token has no
 * default and cannot be null, reading needs no mask or reflection. It fails instead when the key
 * is absent or null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class EmailChallengeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<EmailChallengeBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "token")

    override fun toJson(writer: JsonWriter, value_: EmailChallengeBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): EmailChallengeBody {
        reader.beginObject()
        var `token`: String? = null
        // A repeated token key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for token throws here, naming both the property and the
                // JSON key.
                0 -> `token` = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    // unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs after endObject; an object without token throws a missing-property error
        // instead of building an instance.
        return EmailChallengeBody(
            `token` = `token` ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toString(): String {
        // 40 is the length of GeneratedJsonAdapter(EmailChallengeBody): 21 + 18 + 1.
        return buildString(40) { append("GeneratedJsonAdapter(").append("EmailChallengeBody").append(')') }
    }
}
