/*
 * Converts EnforceEvlevelError to and from a JSON object with evlevel_id and redirect_url keys.
 * fromJson fills two locals and records in a bit mask which keys appeared. It calls the plain
 * constructor only when both keys appeared; otherwise it goes through a cached reflective
 * default-argument constructor that receives the mask.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class EnforceEvlevelErrorJsonAdapter(moshi: Moshi) : JsonAdapter<EnforceEvlevelError>() {
    /**
     * The index order here matches fromJson's branches: 0 is evlevel_id and 1 is redirect_url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("evlevel_id", "redirect_url")

    /**
     * One nullable string adapter serves both properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "evlevelId")

    /**
     * Looked up by the first read that misses a key and reused afterwards; Volatile makes the
     * stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<EnforceEvlevelError>? = null

    /**
     * A null object throws; for any other object both names are written, in the same order as the
     * options list.
     */
    override fun toJson(writer: JsonWriter, value_: EnforceEvlevelError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("evlevel_id")
        nullableStringAdapter.toJson(writer, value_.evlevelId)
        writer.name("redirect_url")
        nullableStringAdapter.toJson(writer, value_.redirectUrl)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): EnforceEvlevelError {
        reader.beginObject()
        var `evlevelId`: String? = null
        var `redirectUrl`: String? = null
        // Bit 0 tracks evlevel_id and bit 1 tracks redirect_url. Each is cleared once its key is
        // read, including when the value is JSON null.
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName returns -1 for names outside options; those keys are skipped along with
            // their values and do not touch the mask.
            when (reader.selectName(this.options)) {
                0 -> {
                    `evlevelId` = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    `redirectUrl` = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    // unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means both keys were read. Example: if only evlevel_id is present, the mask
        // is 0xFFFFFFFE, so the default-argument constructor supplies redirectUrl.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EnforceEvlevelError(
                `evlevelId` = `evlevelId`,
                `redirectUrl` = `redirectUrl`
            )
        }
        // The listed types must follow the constructor's two String parameters, then the int mask
        // and Kotlin's default-argument marker; a mismatch throws here when this path first runs.
        val localConstructor: Constructor<EnforceEvlevelError> = this.constructorRef
            ?: EnforceEvlevelError::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            this.constructorRef = it
        }
        // Set bits in mask0 make the constructor use defaults for those parameters; null fills the
        // marker slot.
        return localConstructor.newInstance(`evlevelId`, `redirectUrl`, mask0, null)
    }

    override fun toString(): String {
        // 41 is the length of GeneratedJsonAdapter(EnforceEvlevelError): 21 + 19 + 1.
        return buildString(41) { append("GeneratedJsonAdapter(").append("EnforceEvlevelError").append(')') }
    }
}
