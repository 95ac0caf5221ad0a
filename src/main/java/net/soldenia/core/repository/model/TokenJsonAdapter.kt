/*
 * Maps Token's value property to and from the JSON key token with Moshi. fromJson uses a one-bit
 * mask to track whether token appeared. If it did, fromJson calls Token's constructor directly;
 * otherwise it uses a cached synthetic constructor so value takes Token's own default. toJson
 * always writes the token key and throws for a null Token.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Token>() {

    /**
     * Looked up only when token is absent, then cached; volatile so other threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<Token>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): Token {
        var value: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    // Setting -2 outright equals -1 with its lowest bit cleared, since the only
                    // field uses that bit.
                    mask = -2
                }
            }
        }
        reader.endObject()
        // A present token, even a null one, skips the reflective path.
        if (mask == -2) {
            return Token(
                value = value
            )
        }
        // A missing field falls back to its default through the synthetic constructor.
        val localConstructor: Constructor<Token> = this.constructorRef
            ?: Token::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Mask -1 marks value as missing; the final null is the marker argument.
        return localConstructor.newInstance(value, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Token?) {
        value?.let {
            writer.beginObject()
            writer.name("token")
            nullableStringAdapter.toJson(writer, it.value)
            writer.endObject()
        } ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
    }

    override fun toString(): String = buildString(27) { append("GeneratedJsonAdapter(Token)") }
}
