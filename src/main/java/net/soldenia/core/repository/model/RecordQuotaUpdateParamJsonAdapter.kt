/*
 * Converts between RecordQuotaUpdateParam and a JSON object whose only known key is limit.
 * fromJson skips every other key and notes in a mask whether limit appeared. If it did, the value
 * goes to the primary constructor. Otherwise a reflective constructor, looked up once and cached,
 * supplies the declared default. toJson names the limit key on every call.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordQuotaUpdateParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordQuotaUpdateParam>() {

  @Volatile
  private var constructorRef: Constructor<RecordQuotaUpdateParam>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("limit")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("RecordQuotaUpdateParam").append(')')
  }

  override fun fromJson(reader: JsonReader): RecordQuotaUpdateParam {
    var limit: Int? = null
    // Bit 0 stays set only when limit is absent. Its presence gives -1 and not 1 = -2, which
    // selects the primary constructor. An explicit null still clears the bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          limit = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
      }
    }
    reader.endObject()
    // A set bit in mask0 marks the absent field, filled in by the synthetic defaults constructor.
    return if (mask0 == (-2)) {
      RecordQuotaUpdateParam(
          limit
      )
    } else {
      val localConstructor: Constructor<RecordQuotaUpdateParam>? = this.constructorRef
      if (localConstructor == null) {
        // For {} mask0 stays -1, so this constructor gets null for limit, the mask -1 and a null
        // marker. Its parameter types are the boxed Int, the primitive int mask and the marker
        // type.
        val constructor: Constructor<RecordQuotaUpdateParam> = RecordQuotaUpdateParam::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        this.constructorRef = constructor
        constructor
      } else {
        localConstructor
      }.newInstance(
          limit,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected. Otherwise the limit key is named even when limit is null, leaving it
   * to the writer whether that name appears.
   */
  override fun toJson(writer: JsonWriter, value_: RecordQuotaUpdateParam?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limit")
    this.nullableIntAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
