/*
 * Reads and writes Record as a JSON object with ten keys, sending each value through an adapter
 * that Moshi supplies for its type. toJson writes all ten keys in a fixed order. fromJson matches
 * keys by index, keeps each value in a local, and clears that key's bit in a mask. It then builds
 * the Record directly if all ten keys appeared, or else through the reflective defaults
 * constructor cached in constructorRef.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RecordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Record>() {
  /**
   * Positions 0 to 9 are the indices that the when in fromJson switches on, so adding or
   * reordering keys needs matching branches and mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "content_id", "diffusion_id",
      "status", "parental_rating", "contains_cat_5", "channel_id", "channel_logo_url",
      "channel_name", "channel_color")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableRecordStatusAdapter: JsonAdapter<RecordStatus?> =
      moshi.adapter(RecordStatus::class.java, emptySet(), "status")

  /**
   * Boxed Integer and Boolean types are requested so that JSON null becomes a Kotlin null instead
   * of failing on a primitive.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "parentalRating")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "containsCat5")

  @Volatile
  private var constructorRef: Constructor<Record>? = null

  override fun toJson(writer: JsonWriter, `value_`: Record?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys follow the same order as options; whether a null property appears as null or is left
    // out depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, `value_`.id)
    writer.name("content_id")
    nullableStringAdapter.toJson(writer, `value_`.contentId)
    writer.name("diffusion_id")
    nullableStringAdapter.toJson(writer, `value_`.diffusionId)
    writer.name("status")
    nullableRecordStatusAdapter.toJson(writer, `value_`.status)
    writer.name("parental_rating")
    nullableIntAdapter.toJson(writer, `value_`.parentalRating)
    writer.name("contains_cat_5")
    nullableBooleanAdapter.toJson(writer, `value_`.containsCat5)
    writer.name("channel_id")
    nullableStringAdapter.toJson(writer, `value_`.channelId)
    writer.name("channel_logo_url")
    nullableStringAdapter.toJson(writer, `value_`.channelLogoUrl)
    writer.name("channel_name")
    nullableStringAdapter.toJson(writer, `value_`.channelName)
    writer.name("channel_color")
    nullableStringAdapter.toJson(writer, `value_`.channelColor)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Record {
    // All 32 bits start set, and each branch below clears bit n for key index n, also when the
    // value is JSON null; after all ten keys the low ten bits are clear, giving 0xfffffc00.
    var mask0 = -1
    reader.beginObject()
    var id: String? = null
    var contentId: String? = null
    var diffusionId: String? = null
    var status: RecordStatus? = null
    var parentalRating: Int? = null
    var containsCat5: Boolean? = null
    var channelId: String? = null
    var channelLogoUrl: String? = null
    var channelName: String? = null
    var channelColor: String? = null
    while (reader.hasNext()) {
      // Returns -1 for a key that is not in options, and that name and its whole value are
      // skipped; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          contentId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          diffusionId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          status = nullableRecordStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          parentalRating = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          containsCat5 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          channelId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          channelLogoUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          channelName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          channelColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Example: if only id and status arrive, bits 0 and 3 are cleared and the mask is 0xfffffff6,
    // so the defaults constructor gives the other eight properties their declared null.
    return if (mask0 == 0xfffffc00.toInt()) {
      Record(
        id = id,
        contentId = contentId,
        diffusionId = diffusionId,
        status = status,
        parentalRating = parentalRating,
        containsCat5 = containsCat5,
        channelId = channelId,
        channelLogoUrl = channelLogoUrl,
        channelName = channelName,
        channelColor = channelColor
      )
    } else {
      // Some fields were absent: use the synthetic defaults constructor with the bit mask
      val localConstructor: Constructor<Record>? = this.constructorRef
      if (localConstructor == null) {
        // This parameter list mirrors the Kotlin defaults constructor: the ten properties with
        // boxed Int and Boolean, then the int mask and the DefaultConstructorMarker, for which
        // newInstance passes null.
        val constructor = Record::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, RecordStatus::class.java,
            Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
        constructor
      } else {
        localConstructor
      }.newInstance(id, contentId, diffusionId, status, parentalRating, containsCat5, channelId,
          channelLogoUrl, channelName, channelColor, mask0, null)
    }
  }

  /**
   * The capacity 28 is the exact length of GeneratedJsonAdapter(Record).
   */
  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter(").append("Record").append(')')
  }
}
