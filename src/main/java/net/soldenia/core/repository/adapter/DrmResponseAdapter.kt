/*
 * Reads a DRM response that arrives either as a bare string or as an object and turns it into an
 * OqeeDrmResponse. Moshi calls fromJson through its @FromJson annotation once an instance is added
 * to the builder. The object branch hands off to parseOqeeDrmResponse.
 */
package net.soldenia.core.repository.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import net.soldenia.core.repository.model.free.OqeeDrmResponse

class DrmResponseAdapter {
  @FromJson
  fun fromJson(reader: JsonReader): OqeeDrmResponse {
    return when (val token = reader.peek()) {
      JsonReader.Token.STRING -> OqeeDrmResponse(license = reader.nextString())
      // The object is opened here and closed after parsing, so the helper only walks name/value
      // pairs; any other top-level token, JSON null included, throws.
      JsonReader.Token.BEGIN_OBJECT -> {
        reader.beginObject()
        val outObject = parseOqeeDrmResponse(reader)
        reader.endObject()
        outObject
      }
      else -> throw Exception("Unhandled JSON token $token")
    }
  }

  private fun parseOqeeDrmResponse(reader: JsonReader): OqeeDrmResponse {
    var license: String? = null
    var expiration: Long = 0
    // Unknown keys are skipped, a repeated key keeps its last value, a missing license stays null
    // and a missing expiration stays 0.
    while (reader.hasNext()) {
      when (val token = reader.peek()) {
        JsonReader.Token.NAME -> when (reader.nextName()) {
          "license" -> license = reader.nextString()
          "expiration" -> expiration = reader.nextLong()
          else -> reader.skipValue()
        }
        else -> throw Exception("Unhandled token $token")
      }
    }
    return OqeeDrmResponse(license, expiration)
  }
}
