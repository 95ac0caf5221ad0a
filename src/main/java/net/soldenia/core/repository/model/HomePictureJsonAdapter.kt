/*
 * Converts HomePicture values to and from JSON objects with the keys background and logo, and one
 * nullable String adapter handles both. fromJson records in a bit mask which keys appeared. With
 * both present it calls the plain constructor. Otherwise it calls HomePicture's default-argument
 * constructor by reflection, cached in constructorRef, so absent keys take their declared
 * defaults.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HomePictureJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomePicture>() {
  private val options: JsonReader.Options = JsonReader.Options.of("background", "logo")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "background")

  @Volatile
  private var constructorRef: Constructor<HomePicture>? = null

  public override fun toJson(writer: JsonWriter, value_: HomePicture?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("background")
    nullableStringAdapter.toJson(writer, value_.background)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): HomePicture {
    var background: String? = null
    var logo: String? = null
    // Starts with all bits set, then background clears bit 0 and logo clears bit 1; a repeated key
    // only overwrites its value, because clearing a bit twice changes nothing.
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
          background = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          logo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // If only logo appeared, mask0 stays 0xfffffffe, and its set bit 0 makes the default-argument
    // constructor use background's default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters present
      return HomePicture(
          background = background,
          logo = logo
      )
    } else {
      val localConstructor: Constructor<HomePicture>? = this.constructorRef
      val constructorToUse: Constructor<HomePicture>
      // Concurrent first calls may each look the constructor up and store it, which yields the
      // same constructor either way.
      if (localConstructor == null) {
        constructorToUse = HomePicture::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
            )
        this.constructorRef = constructorToUse
      } else {
        constructorToUse = localConstructor
      }
      return constructorToUse.newInstance(
          background,
          logo,
          mask0,
          null
      )
    }
  }

  /**
   * 33 is the length of GeneratedJsonAdapter(HomePicture).
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HomePicture").append(')') }
}
