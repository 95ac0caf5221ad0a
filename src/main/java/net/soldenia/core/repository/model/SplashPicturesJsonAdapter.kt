/*
 * Reads and writes SplashPictures as a JSON object with the keys landscape and portrait, both
 * handled by one nullable string adapter. fromJson clears one mask bit per key it meets and skips
 * every other key. When both keys are present it calls the constructor directly. Otherwise a
 * cached reflective constructor receives the mask so Kotlin can default the missing properties.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class SplashPicturesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SplashPictures>() {
  private val options: JsonReader.Options = JsonReader.Options.of("landscape", "portrait")

  /**
   * One adapter serves both fields because both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "landscape")

  @Volatile
  private var constructorRef: Constructor<SplashPictures>? = null

  override fun fromJson(reader: JsonReader): SplashPictures {
    var landscape: String? = null
    var portrait: String? = null
    // Bit 0 tracks landscape and bit 1 tracks portrait. For example, {"portrait":"p"} clears only
    // bit 1, leaving 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          landscape = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          portrait = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits are cleared, so every property came from the JSON. Any other
    // mask, such as 0xfffffffd, goes through the reflective path.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SplashPictures(
          landscape,
          portrait
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SplashPictures> =
          this.constructorRef ?: SplashPictures::class.java.getDeclaredConstructor(
          java.lang.String::class.java, java.lang.String::class.java, Integer.TYPE, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      localConstructor.newInstance(
          landscape,
          portrait,
          mask0,
          null
      )
    }
  }

  /**
   * Both keys are always written, in the same order as options, even when their values are null.
   */
  override fun toJson(writer: JsonWriter, value_: SplashPictures?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("landscape")
    nullableStringAdapter.toJson(writer, value_.landscape)
    writer.name("portrait")
    nullableStringAdapter.toJson(writer, value_.portrait)
    writer.endObject()
  }

  /**
   * 36 is the exact text length, including the 14-character class name.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SplashPictures").append(')') }
}
