/*
 * Reads and writes PlaybackInfoNextContent.Vod as a JSON object whose only known key is offer_id,
 * passing the string value to a nullable String adapter from Moshi. fromJson records in a bit mask
 * whether offer_id was present, then calls either the plain constructor or a cached reflective
 * constructor that lets Vod apply its own default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class PlaybackInfoNextContent_VodJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackInfoNextContent.Vod>() {
  private val options: JsonReader.Options = JsonReader.Options.of("offer_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "offerId")

  @Volatile
  private var constructorRef: Constructor<PlaybackInfoNextContent.Vod>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(PlaybackInfoNextContent.Vod)") }

  override fun fromJson(reader: JsonReader): PlaybackInfoNextContent.Vod {
    // Starts with every bit set; reading offer_id clears bit 0, so an object with the key ends at
    // 0xfffffffe and one without it stays at -1.
    var mask0 = -1
    reader.beginObject()
    var offerId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          offerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      PlaybackInfoNextContent.Vod(
        offerId = offerId
      )
    } else {
      // Reached only when offer_id was absent; bit 0, still set in mask0, tells the synthetic
      // defaults constructor to use Vod's default for offerId, and the trailing null fills the
      // marker parameter.
      val localConstructor = this.constructorRef ?: PlaybackInfoNextContent.Vod::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          offerId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PlaybackInfoNextContent.Vod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offer_id")
    nullableStringAdapter.toJson(writer, value_.offerId)
    writer.endObject()
  }
}
