/*
 * Maps OqeeDrmResponse to and from a JSON object with license and expiration keys, using one
 * nullable adapter per field. fromJson clears bit 0 of mask0 for license and bit 1 for expiration.
 * When both keys appeared, the constructor is called directly. Otherwise the cached reflective
 * constructor receives the mask, so each missing field takes its default. toJson writes both keys
 * in a fixed order.
 */
package net.soldenia.core.repository.model.free

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OqeeDrmResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OqeeDrmResponse>() {
    private val options = JsonReader.Options.of("license", "expiration")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "license")
    /**
     * Long::class.javaObjectType asks for the boxed Long adapter, so a JSON null becomes a null
     * expiration instead of failing.
     */
    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "expiration")
    @Volatile
    private var constructorRef: Constructor<OqeeDrmResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"OqeeDrmResponse"})"

    override fun fromJson(reader: JsonReader): OqeeDrmResponse {
        var mask0 = -1
        var license: String? = null
        var expiration: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    license = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    expiration = nullableLongAdapter.fromJson(reader)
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
        // 0xFFFFFFFC has bits 0 and 1 cleared, so the direct path needs both keys. For example, a
        // body with only license leaves mask0 at 0xFFFFFFFE and takes the reflective path.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return OqeeDrmResponse(
                @Suppress("UNCHECKED_CAST") (license as String?),
                @Suppress("UNCHECKED_CAST") (expiration as Long?)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OqeeDrmResponse> = this.constructorRef ?:
                OqeeDrmResponse::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Arguments follow the constructor's parameter order: both fields, then the mask, then
            // a null marker.
            return localConstructor.newInstance(
                license,
                expiration,
                mask0,
                /* DefaultConstructorMarker */null
            )!!
        }
    }

    override fun toJson(writer: JsonWriter, value_: OqeeDrmResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("license")
        nullableStringAdapter.toJson(writer, value_.license)
        // With a writer that does not serialize nulls, a null value drops this name from the
        // output.
        writer.name("expiration")
        nullableLongAdapter.toJson(writer, value_.expiration)
        writer.endObject()
    }
}
