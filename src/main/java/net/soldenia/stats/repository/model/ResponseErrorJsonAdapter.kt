/*
 * Converts ResponseError to and from a JSON object with keys "code" and "msg" using Moshi's
 * streaming reader and writer. Parsing records in a bitmask which keys appeared, then builds the
 * object directly or through Kotlin's default-argument constructor, which is found by reflection
 * and cached.
 */
package net.soldenia.stats.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResponseErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseError>() {
  /**
   * The position in this list is what selectName returns: 0 for "code" and 1 for "msg".
   */
  private val options: Options = Options.of("code", "msg")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * The reflective lookup is cached here; if two threads look it up at once, both store the same
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ResponseError>? = null

  public override fun fromJson(reader: JsonReader): ResponseError {
    var code: String? = null
    var msg: String? = null
    reader.beginObject()
    // Each set bit marks a parameter that still takes its default: bit 0 is code and bit 1 is msg.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          msg = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
      }
    }
    reader.endObject()
    // When both keys were seen, the mask is -4 and no defaults are needed. With only "code"
    // present, the mask is -2, so bit 1 stays set and msg gets its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      ResponseError(
          code = code,
          msg = msg
      )
    } else {
      val localConstructorRef = constructorRef ?: ResponseError::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
      localConstructorRef.newInstance(
          code,
          msg,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ResponseError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(ResponseError)") }
}
