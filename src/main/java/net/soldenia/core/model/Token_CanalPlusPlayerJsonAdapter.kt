/*
 * Reads and writes Token.CanalPlusPlayer as a JSON object whose single required string member,
 * passToken, maps directly to the property; any other members are skipped on input.
 */
package net.soldenia.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Token_CanalPlusPlayerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Token.CanalPlusPlayer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("passToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "passToken")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("Token.CanalPlusPlayer").append(')')
  }

  override fun fromJson(reader: JsonReader): Token.CanalPlusPlayer {
    reader.beginObject()
    var passToken: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails here with unexpectedNull instead of being stored, and a
        // repeated passToken keeps the last value read.
        0 -> passToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passToken",
            "passToken", reader)
      }
    }
    reader.endObject()
    // If passToken never appeared in the input, the elvis operator throws missingProperty, so a
    // returned object always has a non-null token.
    return Token.CanalPlusPlayer(
      passToken = passToken ?: throw Util.missingProperty("passToken", "passToken", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Token.CanalPlusPlayer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("passToken")
    stringAdapter.toJson(writer, value_.passToken)
    writer.endObject()
  }

}
