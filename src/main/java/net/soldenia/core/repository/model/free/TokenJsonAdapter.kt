/*
 * Serializes Token to a JSON object and back; the property value travels under the key token, and
 * expire under expire. fromJson records each key it sees in mask0, using bit 0 for token and bit 1
 * for expire. It picks the direct constructor only when both were seen. Otherwise it reuses, or
 * looks up and stores, the reflective constructor that applies defaults for the set bits. toJson
 * writes token first, then expire.
 */
package net.soldenia.core.repository.model.free

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenJsonAdapter(moshi: Moshi) : JsonAdapter<Token>() {
    private val options = JsonReader.Options.of("token", "expire")
    /**
     * The property name passed here is value, not the JSON key token, which appears only in
     * options and toJson.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "value")
    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "expire")
    @Volatile
    private var constructorRef: Constructor<Token>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"Token"})"

    override fun fromJson(reader: JsonReader): Token {
        var mask0 = -1
        var value: String? = null
        var expire: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // Reading expire clears bit 1 even when its value is a JSON null.
                    expire = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Token(
                @Suppress("UNCHECKED_CAST") (value as String?),
                @Suppress("UNCHECKED_CAST") (expire as Long?)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Token> = this.constructorRef ?:
                Token::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // For example, a body holding only expire gives a mask0 of 0xFFFFFFFD with bit 0 still
            // set, so value gets its default of null.
            return localConstructor.newInstance(
                value,
                expire,
                mask0,
                /* DefaultConstructorMarker */null
            )!!
        }
    }

    override fun toJson(writer: JsonWriter, value_: Token?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("expire")
        nullableLongAdapter.toJson(writer, value_.expire)
        writer.endObject()
    }
}
