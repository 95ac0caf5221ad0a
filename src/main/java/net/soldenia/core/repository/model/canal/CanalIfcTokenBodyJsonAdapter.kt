/*
 * Reads and writes CanalIfcTokenBody as a JSON object with a single optional nonce key. Parsing
 * tracks in mask0 whether nonce was seen. If it was, the plain constructor builds the instance. If
 * the key was missing, a reflective constructor fills defaults from the mask; it is looked up once
 * and kept in constructorRef. Writing emits the nonce key through nullableStringAdapter.
 */
package net.soldenia.core.repository.model.canal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CanalIfcTokenBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CanalIfcTokenBody>() {
    private val options = JsonReader.Options.of("nonce")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "nonce")
    @Volatile
    private var constructorRef: Constructor<CanalIfcTokenBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"CanalIfcTokenBody"})"

    override fun fromJson(reader: JsonReader): CanalIfcTokenBody {
        var mask0 = -1
        var nonce: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for nonce and -1 for any other name; both the name and the value
            // of an unknown key are skipped, so extra keys don't fail parsing.
            when (reader.selectName(options)) {
                0 -> {
                    nonce = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CanalIfcTokenBody(
                @Suppress("UNCHECKED_CAST") (nonce as String?)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CanalIfcTokenBody> = this.constructorRef ?:
                CanalIfcTokenBody::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The int argument is the mask: with nonce absent it is still -1, with bit 0 set, so
            // the constructor uses the declared default of null.
            return localConstructor.newInstance(
                nonce,
                mask0,
                /* DefaultConstructorMarker */null
            )!!
        }
    }

    override fun toJson(writer: JsonWriter, value_: CanalIfcTokenBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nonce")
        nullableStringAdapter.toJson(writer, value_.nonce)
        writer.endObject()
    }
}
