/*
 * Reads and writes TokenCat5Param as a JSON object with the single key parental_code. Because
 * cydaZa has no default, fromJson needs no mask or cached constructor and always calls the
 * constructor directly.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TokenCat5ParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TokenCat5Param>() {

    /**
     * Index 0 is parental_code; any other key makes selectName return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("parental_code")

    /**
     * Typed as nullable, so a JSON null reads as null rather than failing.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cydaZa")

    override fun fromJson(reader: JsonReader): TokenCat5Param {
        var cydaZa: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If parental_code appears twice, the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    cydaZa = stringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Skipping both the name and its value leaves the reader positioned at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing or null parental_code gives a null code.
        return TokenCat5Param(cydaZa = cydaZa)
    }

    /**
     * The code is written as a plain string (a null one as JSON null). Only a null TokenCat5Param
     * throws.
     */
    override fun toJson(writer: JsonWriter, value: TokenCat5Param?) {
        value?.let {
            writer.beginObject()
            writer.name("parental_code")
            stringAdapter.toJson(writer, it.cydaZa)
            writer.endObject()
        } ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
    }

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(TokenCat5Param)") }
}
