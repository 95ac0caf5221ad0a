/*
 * Converts LoginBody to and from a JSON object with the keys "token" and "type". Writing emits
 * both keys in that order and rejects a null LoginBody. Reading accepts the keys in any order and
 * skips unknown ones. It builds the object only after the whole JSON object has been consumed.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [LoginBody].
 */
class LoginBodyJsonAdapter(moshi: Moshi) : JsonAdapter<LoginBody>() {
    /**
     * The position of each name here is the index selectName returns, so it must stay in step with
     * the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("token", "type")

    private val contextOfStringNullable: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "token")

    private val contextOfString: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(LoginBody)") }

    override fun toJson(writer: JsonWriter, value: LoginBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        this.contextOfStringNullable.toJson(writer, value.token)
        writer.name("type")
        this.contextOfString.toJson(writer, value.type)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): LoginBody {
        var localToken: String? = null
        var localType: String? = null
        reader.beginObject()
        while (reader.hasNext()) when (reader.selectName(options)) {
            0 -> localToken = contextOfStringNullable.fromJson(reader)
            // A JSON null for type fails at once, while an absent type fails only after the loop.
            1 -> localType = contextOfString.fromJson(reader) ?: throw Util.unexpectedNull(
                "type", "type", reader
            )
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()

        // A missing token stays null; for example {"type":"ip"} yields LoginBody(null, "ip").
        return LoginBody(localToken, localType ?: throw Util.missingProperty("type", "type", reader))
    }
}
