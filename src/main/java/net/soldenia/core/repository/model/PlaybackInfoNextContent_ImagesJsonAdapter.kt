/*
 * Converts PlaybackInfoNextContent.Images to and from JSON with Moshi, in the same way as the
 * outer adapter but for two string keys. Both keys share one String adapter. fromJson records the
 * keys it found in a bitmask, and that mask decides which constructor builds the result.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlaybackInfoNextContent_ImagesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackInfoNextContent.Images>() {
  private val options: JsonReader.Options = JsonReader.Options.of("thumbnail", "backdrop")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "thumbnail")

  @Volatile
  private var constructorRef: Constructor<PlaybackInfoNextContent.Images>? = null

  public override fun fromJson(reader: JsonReader): PlaybackInfoNextContent.Images {
    var thumbnail: String? = null
    var backdrop: String? = null
    reader.beginObject()
    // thumbnail clears bit 0 and backdrop clears bit 1; a bit still set means that parameter takes
    // its default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            thumbnail = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
            backdrop = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits are clear here, so both keys appeared. Example: with only backdrop present the
    // mask is 0xFFFFFFFD, and control falls through to the reflective path.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      // Single-call constructor
      return PlaybackInfoNextContent.Images(thumbnail = thumbnail, backdrop = backdrop)
    }
    // The defaults constructor is looked up once and kept in constructorRef for later calls.
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      constructorRef = PlaybackInfoNextContent.Images::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
    }
    return constructorRef.newInstance(thumbnail, backdrop, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: PlaybackInfoNextContent.Images?) {
    // Null values must be wrapped with nullSafe() before they reach this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value_.thumbnail)
    writer.name("backdrop")
    nullableStringAdapter.toJson(writer, value_.backdrop)
    writer.endObject()
  }

  /**
   * 52 is the exact length of the resulting string: 21 + 30 + 1 characters.
   */
  public override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("PlaybackInfoNextContent.Images").append(')') }
}
