/*
 * Converts MissingTermsError to and from a JSON object with the keys terms and token, passing each
 * value through a nullable adapter taken from the given Moshi instance. Reading walks the object
 * key by key and builds the data class once the object ends; writing emits both keys in a fixed
 * order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MissingTermsErrorJsonAdapter(moshi: Moshi) : JsonAdapter<MissingTermsError>() {
    /**
     * selectName returns an index into this list, so 0 is terms and 1 is token; reordering the
     * names means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("terms", "token")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                "terms")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): MissingTermsError {
        var terms: List<String>? = null
        var token: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> terms = nullableListOfStringAdapter.fromJson(reader)
                1 -> token = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped along with their values, so
                    // {"terms":["a"],"extra":1} gives terms [a] and token null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MissingTermsError(terms, token)
    }

    override fun toJson(writer: JsonWriter, value: MissingTermsError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("terms")
        nullableListOfStringAdapter.toJson(writer, value.terms)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MissingTermsError)"
}
