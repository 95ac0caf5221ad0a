/*
 * Converts between RecordParam and a JSON object keyed channel_id, diffusion_id, margin_before,
 * margin_after, start and end. fromJson walks the object once: it matches each key against a
 * prebuilt options table, decodes the value with one of three nullable adapters obtained from
 * Moshi, and records in a bit mask which keys were present. When every key is present, the primary
 * constructor is called. Otherwise a reflective constructor that also takes the mask is looked up
 * once, cached, and fills absent properties with their declared defaults. toJson writes the same
 * keys in the same order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordParam>() {

  @Volatile
  private var constructorRef: Constructor<RecordParam>? = null

  /**
   * A key's position in this list is the number the when branches in fromJson test and the bit it
   * clears in mask0. Reordering or inserting a name needs the branches and bits changed to match.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("channel_id",
          "diffusion_id",
          "margin_before",
          "margin_after",
          "start",
          "end")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "channelId")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "marginBeforeInSeconds")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "startDateInSeconds")

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("RecordParam").append(')')
  }

  override fun fromJson(reader: JsonReader): RecordParam {
    var channelId: String? = null
    var diffusionId: String? = null
    var marginBeforeInSeconds: Int? = null
    var marginAfterInSeconds: Int? = null
    var startDateInSeconds: Long? = null
    var endDateInSeconds: Long? = null
    // All bits start set. Key i clears bit i even when its value is an explicit JSON null, so only
    // keys that are truly absent keep their bits.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // selectName gives -1 for a key not in options; both the name and its value must be
          // consumed so the reader stays in step.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          channelId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          diffusionId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          marginBeforeInSeconds = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          marginAfterInSeconds = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          startDateInSeconds = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          endDateInSeconds = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
      }
    }
    reader.endObject()
    // Bits still set in mask0 mark absent fields, filled in by the synthetic defaults constructor.
    return if (mask0 == (-64)) {
      // Reached when all six keys were read: -1 with bits 0 to 5 cleared is -1 - 63 = -64.
      RecordParam(
          channelId,
          diffusionId,
          marginBeforeInSeconds,
          marginAfterInSeconds,
          startDateInSeconds,
          endDateInSeconds
      )
    } else {
      val localConstructor: Constructor<RecordParam>? = this.constructorRef
      if (localConstructor == null) {
        // If only channel_id and start were present, mask0 is -1 - 1 - 16 = -18. The parameter
        // list must match RecordParam's properties in order and boxed type, followed by the
        // primitive int mask and the marker type, for which null is passed.
        val constructor: Constructor<RecordParam> = RecordParam::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Long::class.javaObjectType,
            Long::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        this.constructorRef = constructor
        constructor
      } else {
        localConstructor
      }.newInstance(channelId,
          diffusionId,
          marginBeforeInSeconds,
          marginAfterInSeconds,
          startDateInSeconds,
          endDateInSeconds,
          mask0,
          null
      )
    }
  }

  /**
   * A null RecordParam is rejected. Every key is named even for null properties, and the writer's
   * serializeNulls setting decides whether those names appear.
   */
  override fun toJson(writer: JsonWriter, value_: RecordParam?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channel_id")
    this.nullableStringAdapter.toJson(writer, value_.channelId)
    writer.name("diffusion_id")
    this.nullableStringAdapter.toJson(writer, value_.diffusionId)
    writer.name("margin_before")
    this.nullableIntAdapter.toJson(writer, value_.marginBeforeInSeconds)
    writer.name("margin_after")
    this.nullableIntAdapter.toJson(writer, value_.marginAfterInSeconds)
    writer.name("start")
    this.nullableLongAdapter.toJson(writer, value_.startDateInSeconds)
    writer.name("end")
    this.nullableLongAdapter.toJson(writer, value_.endDateInSeconds)
    writer.endObject()
  }
}
