/*
 * Converts AvatarShape to and from JSON objects with keys key, gender and picture, all read and
 * written through one nullable string adapter. fromJson follows the same mask scheme as the other
 * adapters here, choosing the plain constructor only when all three keys appeared.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class AvatarShapeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AvatarShape>() {
  /**
   * Indices 0 to 2 here drive the when branches below, so the order must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "gender", "picture")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  /**
   * Filled on the first object missing a key and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<AvatarShape>? = null

  override fun fromJson(reader: JsonReader): AvatarShape {
    var key: String? = null
    var gender: String? = null
    var picture: String? = null
    // Bits 0 to 2 track key, gender and picture; a set bit means that key was missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          gender = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          picture = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared; e.g. a missing picture leaves 0xfffffffc,
    // so the reflective constructor fills picture with its default.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return AvatarShape(
        key = key,
        gender = gender,
        picture = picture,
      )
    } else {
      val constructorRef = this.constructorRef ?:
          AvatarShape::class.java.getDeclaredConstructor(kotlin.String::class.java,
          kotlin.String::class.java, kotlin.String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also {
          this.constructorRef = it
        }
      return constructorRef.newInstance(
          key,
          gender,
          picture,
          mask0,
          null
      )
    }
  }

  /**
   * Null properties are still passed to the string adapter; whether they appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AvatarShape?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value_.gender)
    writer.name("picture")
    nullableStringAdapter.toJson(writer, value_.picture)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AvatarShape").append(')') }
}
