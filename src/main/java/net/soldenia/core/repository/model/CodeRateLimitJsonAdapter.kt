/*
 * Reads and writes CodeRateLimit as a JSON object with one optional key, wait_time. fromJson
 * records in a one-bit mask whether the key appeared. It then builds the object directly, or
 * through the defaults constructor, which is found once by reflection and kept in constructorRef.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see CodeRateLimit
 */
class CodeRateLimitJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CodeRateLimit>() {

  private val options: Options = Options.of("wait_time")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
    Int::class.javaObjectType,
    emptySet(),
    "waitTime",
  )

  @Volatile
  private var constructorRef: Constructor<CodeRateLimit>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CodeRateLimit)"

  override fun fromJson(reader: JsonReader): CodeRateLimit {
    var waitTime: Int? = null
    // Bit 1 still set after the loop means wait_time was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          waitTime = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Every property was read: use the primary constructor
    // Otherwise the synthetic constructor fills in the defaults
    if (mask0 == 1.inv()) {
      return CodeRateLimit(
        waitTime,
      )
    }
    // Example: {} leaves mask0 = -1 and takes this path, so waitTime gets its declared default of
    // null. {"wait_time": null} gives mask0 = -2 = ~1 and uses the direct constructor, also with
    // null.
    var constructor = constructorRef
    if (constructor == null) {
      val params = arrayOf<Class<*>>(
        Int::class.javaObjectType,
        Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER!!,
      )
      constructor = CodeRateLimit::class.java.getDeclaredConstructor(*params)
      constructorRef = constructor
    }
    return constructor.newInstance(
      waitTime,
      mask0, // apply mask
      null, // default constructor marker
    )
  }

  override fun toJson(writer: JsonWriter, value_: CodeRateLimit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is always written; a null waitTime is dropped or kept according to the writer's
    // serializeNulls setting.
    writer.name("wait_time")
    nullableIntAdapter.toJson(writer, value_.waitTime)
    writer.endObject()
  }
}
