/*
 * Converts Diffusion to and from a JSON object of nine keys. toJson writes all nine in options
 * order. fromJson accepts them in any order, skips unknown keys, and tracks present keys in a bit
 * mask. A full set goes straight to the constructor. A partial set goes through a cached,
 * reflected defaults constructor so absent properties take their declared null defaults.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiffusionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Diffusion>() {
  /**
   * selectName returns the position in this list, 0 to 8. The when branches in fromJson depend on
   * that exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "content_id", "parental_rating", "channel_id",
      "channel_logo_url", "channel_name", "channel_color", "start", "end")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "parentalRating")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "start")

  @Volatile
  private var constructorRef: Constructor<Diffusion>? = null

  /**
   * A null value_ throws NullPointerException; wrap the adapter with nullSafe() to accept null.
   */
  override fun toJson(writer: JsonWriter, value_: Diffusion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("content_id")
    nullableStringAdapter.toJson(writer, value_.contentId)
    writer.name("parental_rating")
    nullableIntAdapter.toJson(writer, value_.parentalRating)
    writer.name("channel_id")
    nullableStringAdapter.toJson(writer, value_.channelId)
    writer.name("channel_logo_url")
    nullableStringAdapter.toJson(writer, value_.channelLogoUrl)
    writer.name("channel_name")
    nullableStringAdapter.toJson(writer, value_.channelName)
    writer.name("channel_color")
    nullableStringAdapter.toJson(writer, value_.channelColor)
    writer.name("start")
    nullableLongAdapter.toJson(writer, value_.start)
    writer.name("end")
    nullableLongAdapter.toJson(writer, value_.end)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Diffusion {
    reader.beginObject()
    var id: String? = null
    var contentId: String? = null
    var parentalRating: Int? = null
    var channelId: String? = null
    var channelLogoUrl: String? = null
    var channelName: String? = null
    var channelColor: String? = null
    var start: Long? = null
    var end: Long? = null
    // All bits start set. Key index n clears bit 2^n. For example, JSON with only id and start
    // ends at -1 and 1.inv() and 128.inv(), which is 0xFFFFFF7E. Bits 1 to 6 and 8 then stay set,
    // so those properties fall back to their defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          contentId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          parentalRating = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          channelId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          channelLogoUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          channelName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          channelColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          start = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          end = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 is -1 with the low nine bits cleared, so every key was seen and no defaults
    // apply. An explicit null still counts as seen.
    if (mask0 == 0xfffffe00.toInt()) {
      return Diffusion(
        id = id,
        contentId = contentId,
        parentalRating = parentalRating,
        channelId = channelId,
        channelLogoUrl = channelLogoUrl,
        channelName = channelName,
        channelColor = channelColor,
        start = start,
        end = end
      )
    }
    // The parameters are the nine property types, an int mask and the marker. They must match
    // Diffusion's declared constructor or the lookup throws.
    val localConstructor: Constructor<Diffusion> = this.constructorRef ?:
        Diffusion::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
        String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask selects which arguments get defaults; the trailing null fills the marker slot.
    return localConstructor.newInstance(
      id,
      contentId,
      parentalRating,
      channelId,
      channelLogoUrl,
      channelName,
      channelColor,
      start,
      end,
      mask0,
      null
    )
  }

  override fun toString(): String {
    return buildString(31) { append("GeneratedJsonAdapter(Diffusion)") }
  }
}
