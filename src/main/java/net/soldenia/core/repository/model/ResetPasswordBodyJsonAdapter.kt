/*
 * Converts ResetPasswordBody to and from a JSON object whose only key is "email". Reading rejects
 * a null email with Util.unexpectedNull and a missing one with Util.missingProperty, so any
 * returned body has a non-null email. Other keys are skipped.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetPasswordBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResetPasswordBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, 
        emptySet(), "email")

    override fun toString(): String = "GeneratedJsonAdapter(ResetPasswordBody)"

    override fun toJson(writer: JsonWriter, value_: ResetPasswordBody?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ResetPasswordBody {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The null check runs on each occurrence, so a repeated "email" key keeps its
                    // last value, and that value is never null.
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "email", "email", reader)
                }
            }
        }
        reader.endObject()
        // A null here can only mean the key never appeared, because a null value has already
        // thrown above.
        if (email == null) {
            throw Util.missingProperty("email", "email", reader)
        } else {
            return ResetPasswordBody(
                email = email
            )
        }
    }
}
