/*
 * Reads and writes ChallengeBody as a JSON object whose only key is cert. fromJson clears bit 1 of
 * mask0 when cert appears, and in that case the plain constructor is used. Otherwise the
 * default-argument constructor, looked up by reflection once and kept in constructorRef, receives
 * the mask so that cert takes its default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChallengeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ChallengeBody>() {
    private val options = JsonReader.Options.of("cert")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "cert")

    @Volatile
    private var constructorRef: Constructor<ChallengeBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ChallengeBody"})"

    override fun fromJson(reader: JsonReader): ChallengeBody {
        var cert: String? = null
        // Bits left set mark parameters that fall back to their default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cert = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bit 1 from -1 gives -2. An empty object {} keeps -1 and takes the reflective
        // path.
        if (mask0 == -2) {
            return ChallengeBody(
                    cert = cert
            )
        }
        val localConstructor = constructorRef
                ?: ChallengeBody::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        return localConstructor.newInstance(cert, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ChallengeBody?) {
        // A null ChallengeBody is refused here, while wrapping the adapter with nullSafe() writes
        // JSON null instead. A field that is null still has its name written, and whether it
        // reaches the output depends on the writer's serializeNulls setting.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cert")
        nullableStringAdapter.toJson(writer, value_.cert)

        writer.endObject()
    }
}
