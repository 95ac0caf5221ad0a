/*
 * Converts ResponseWithoutContent to and from a JSON object with keys "success" and "error",
 * nesting ResponseError through the adapter Moshi supplies for it. Parsing uses the same bitmask
 * scheme, so missing keys leave bits set and the default-argument constructor fills success with
 * false and error with null.
 */
package net.soldenia.stats.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResponseWithoutContentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseWithoutContent>() {
  private val options: Options = Options.of("success", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "success")

  private val nullableResponseErrorAdapter: JsonAdapter<ResponseError?> =
      moshi.adapter(ResponseError::class.java, emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<ResponseWithoutContent>? = null

  public override fun fromJson(reader: JsonReader): ResponseWithoutContent {
    // This starts as false, so the success!! below cannot fail when the key is absent.
    var success: Boolean? = false
    var error: ResponseError? = null
    reader.beginObject()
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields in the response do
          // not break parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for "success" is rejected with an exception rather than read as false.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
              reader)
          mask0 = mask0 and -2
        }
        1 -> {
          // Unlike success, a JSON null here is accepted and leaves error null.
          error = nullableResponseErrorAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffc.toInt()) {
      ResponseWithoutContent(
          success = success!!,
          error = error
      )
    } else {
      val localConstructorRef = constructorRef ?: ResponseWithoutContent::class.java.
          getDeclaredConstructor(Boolean::class.javaPrimitiveType, ResponseError::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
      // The bits still set tell the constructor which parameters take their defaults. For example,
      // the mask is -2 when only "success" came, which leaves bit 1 set for error. The trailing
      // null fills the marker parameter.
      localConstructorRef.newInstance(
          success,
          error,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ResponseWithoutContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("error")
    nullableResponseErrorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(ResponseWithoutContent)") }
}
