/*
 * Maps ChangeUserPasswordBody to and from a JSON object with required keys password and
 * new_password. toJson writes both keys in a fixed order through one shared String adapter.
 * fromJson reads them in any order and skips unknown keys. Explicit nulls fail with unexpectedNull
 * during the loop, and absent keys fail with missingProperty after endObject, so no partial object
 * is ever built.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNUSED_PARAMETER", "REDUNDANT_ELSE_IN_WHEN")
class ChangeUserPasswordBodyJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChangeUserPasswordBody>() {
    /**
     * Index 0 is password and index 1 is new_password, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("password", "new_password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
                "password")

    override fun toJson(writer: JsonWriter, value_: ChangeUserPasswordBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)

        writer.name("new_password")
        stringAdapter.toJson(writer, value_.newPassword)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ChangeUserPasswordBody {
        var password: String? = null
        var newPassword: String? = null
        // beginObject throws when the JSON value is not an object, such as an array or a string.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> password = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("password", "password", reader)
                1 -> newPassword = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("newPassword", "new_password", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Either local is null here only when its key was missing, because the loop already threw
        // on JSON null values.
        return ChangeUserPasswordBody(
                password = password ?: throw Util.missingProperty("password", "password",
                    reader),
                newPassword = newPassword ?: throw Util.missingProperty("newPassword",
                    "new_password", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChangeUserPasswordBody)"}
