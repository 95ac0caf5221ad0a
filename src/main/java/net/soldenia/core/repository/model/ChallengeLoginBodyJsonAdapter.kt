/*
 * Converts ChallengeLoginBody to and from a JSON object with keys challenge, ta_version, pnonce,
 * challenge_response and type. toJson writes all five keys in a fixed order. fromJson reads keys
 * in any order through the options table and skips unknown keys. It rejects explicit nulls while
 * reading, and it reports missing required keys only after the object closes. When type is absent,
 * fromJson builds the object through the Kotlin default-argument constructor, found by reflection
 * once and cached in constructorRef, so the data class default fills in type.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChallengeLoginBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChallengeLoginBody>() {
  /**
   * The index of each name is the number selectName returns, so this order must match branches 0
   * to 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "challenge",
      "ta_version",
      "pnonce",
      "challenge_response",
      "type"
  )

  /**
   * One non-null String adapter is shared by challenge, pnonce, challengeResponse and type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
              "challenge")

  /**
   * The adapter is looked up by the primitive int type because version is a non-null Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
              emptySet(), "version")

  @Volatile
  private var constructorRef: Constructor<ChallengeLoginBody>? = null

  public override fun toJson(writer: JsonWriter, value_: ChallengeLoginBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("challenge")
    stringAdapter.toJson(writer, value_.challenge)
    writer.name("ta_version")
    intAdapter.toJson(writer, value_.version)
    writer.name("pnonce")
    stringAdapter.toJson(writer, value_.pnonce)
    writer.name("challenge_response")
    stringAdapter.toJson(writer, value_.challengeResponse)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): ChallengeLoginBody {
    // Each property starts null, so after the loop a null means that key never appeared.
    var challenge: String? = null
    var version: Int? = null
    var pnonce: String? = null
    var challengeResponse: String? = null
    var type: String? = null
    // Bit 4 stays set while "type" is absent, so the constructor applies its default
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here with unexpectedNull, while an absent
        // key fails later with missingProperty.
        0 -> challenge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "challenge", "challenge", reader)
        1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "version", "ta_version", reader)
        2 -> pnonce = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "pnonce", "pnonce", reader)
        3 -> challengeResponse = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("challengeResponse", "challenge_response",
            reader)
        4 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
          // -17 is -1 minus 16, which is -1 with bit 4 cleared, recording that type was read and
          // needs no default.
          mask0 = -17
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 4 is ever cleared, so -17 means exactly that type was read. In that case the plain
    // constructor suffices, and type is non-null because branch 4 throws on null.
    if (mask0 == -17) {
      return ChallengeLoginBody(
          challenge = challenge ?: throw Util.missingProperty("challenge", "challenge",
              reader),
          version = version ?: throw Util.missingProperty("version", "ta_version", reader),
          pnonce = pnonce ?: throw Util.missingProperty("pnonce", "pnonce", reader),
          challengeResponse = challengeResponse ?: throw
                  Util.missingProperty("challengeResponse", "challenge_response", reader),
          type = type as String
      )
    }
    // This is the Kotlin default-argument constructor: the five properties, then the int mask and
    // a DefaultConstructorMarker.
    val localConstructor: Constructor<ChallengeLoginBody> = this.constructorRef
        ?: ChallengeLoginBody::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For {"challenge":"a","ta_version":1,"pnonce":"p","challenge_response":"r"}, mask0 stays -1,
    // so the null type passed here is replaced by "cert". Required properties still throw if they
    // are missing.
    return localConstructor.newInstance(
        challenge ?: throw Util.missingProperty("challenge", "challenge", reader),
        version ?: throw Util.missingProperty("version", "ta_version", reader),
        pnonce ?: throw Util.missingProperty("pnonce", "pnonce", reader),
        challengeResponse ?: throw Util.missingProperty("challengeResponse",
            "challenge_response", reader),
        type,
        mask0,
        null
    )
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ChallengeLoginBody)"
}
