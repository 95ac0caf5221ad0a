/*
 * Reads and writes ChallengeResponse as a JSON object with one optional key, challenge. toJson
 * always names the key and passes a null value on to the adapter. fromJson accepts both a JSON
 * null and an absent key, and it tracks presence in mask0. A missing key goes through the
 * reflective default-argument constructor cached in constructorRef.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNUSED_PARAMETER", "REDUNDANT_ELSE_IN_WHEN")
class ChallengeResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChallengeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("challenge")

    /**
     * This adapter hands a JSON null back as Kotlin null instead of failing, which lets challenge
     * stay nullable.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
                emptySet(), "challenge")

    @Volatile
    private var constructorRef: Constructor<ChallengeResponse>? = null

    override fun toJson(writer: JsonWriter, value_: ChallengeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("challenge")
        // For a null challenge, whether the key appears in the output depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.challenge)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ChallengeResponse {
        var challenge: String? = null
        // Bit 0 stays set while "challenge" is absent, so the constructor applies its default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    challenge = nullableStringAdapter.fromJson(reader)
                    // -2 is -1 with bit 0 cleared. It is set even for a JSON null, so an explicit
                    // null and a missing key give the same value but take different constructors.
                    mask0 = -2
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return ChallengeResponse(
                    challenge = challenge
            )
        }
        val localConstructor: Constructor<ChallengeResponse> = this.constructorRef
                ?: ChallengeResponse::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        // mask0 is still -1 here, so the constructor applies the default null and ignores the
        // challenge argument.
        return localConstructor.newInstance(challenge, mask0, null)
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChallengeResponse)"}
