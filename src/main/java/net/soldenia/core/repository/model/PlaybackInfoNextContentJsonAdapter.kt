/*
 * Converts PlaybackInfoNextContent to and from JSON objects with Moshi. The constructor gets one
 * delegate adapter per field type from the given Moshi instance. fromJson accepts keys in any
 * order and records in a bitmask which of the eight keys it found. It then builds the object
 * through either the plain constructor or a cached reflective constructor that applies defaults.
 * toJson writes all eight keys in a fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlaybackInfoNextContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackInfoNextContent>() {
  /**
   * selectName returns the index in this list, so the when branches 0 to 7 must keep this order;
   * any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "content_id", "duration", "title", "type",
      "images", "collection_id", "vod")

  /**
   * This single String adapter is shared by id, content_id, title and collection_id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * javaObjectType asks for the boxed java.lang.Long so that a JSON null can be held.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "duration")

  private val nullableTypeAdapter: JsonAdapter<PlaybackInfoNextContent.Type?> =
      moshi.adapter(PlaybackInfoNextContent.Type::class.java, emptySet(), "type")

  private val nullableImagesAdapter: JsonAdapter<PlaybackInfoNextContent.Images?> =
      moshi.adapter(PlaybackInfoNextContent.Images::class.java, emptySet(), "images")

  private val nullableVodAdapter: JsonAdapter<PlaybackInfoNextContent.Vod?> =
      moshi.adapter(PlaybackInfoNextContent.Vod::class.java, emptySet(), "vod")

  @Volatile
  private var constructorRef: Constructor<PlaybackInfoNextContent>? = null

  public override fun fromJson(reader: JsonReader): PlaybackInfoNextContent {
    var id: String? = null
    var contentId: String? = null
    var duration: Long? = null
    var title: String? = null
    var type: PlaybackInfoNextContent.Type? = null
    var images: PlaybackInfoNextContent.Images? = null
    var collectionId: String? = null
    var vod: PlaybackInfoNextContent.Vod? = null
    reader.beginObject()
    // Starts with every bit set. Each key found clears its bit (id is bit 0, vod is bit 7), even
    // when its value is JSON null. A bit still set later tells the constructor to use that
    // parameter's default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
            contentId = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
            duration = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
            title = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
            type = nullableTypeAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
            images = nullableImagesAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
            collectionId = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
            vod = nullableVodAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000080.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when bits 0 to 7 are all clear, meaning all eight keys were
    // present, so every argument is known and no defaults are needed.
    if (mask0 == 0xFFFFFF00.toInt()) {
      // Single-call constructor
      return PlaybackInfoNextContent(
        id = id,
        contentId = contentId,
        duration = duration,
        title = title,
        type = type,
        images = images,
        collectionId = collectionId,
        vod = vod
      )
    }
    // Example: input with only id and title leaves mask0 at 0xFFFFFFF6, so the other six
    // parameters take their defaults through the synthetic constructor, which takes an Int mask
    // and a marker after the eight fields.
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      constructorRef = PlaybackInfoNextContent::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Long::class.javaObjectType, String::class.java,
          PlaybackInfoNextContent.Type::class.java, PlaybackInfoNextContent.Images::class.java, String::class.java,
          PlaybackInfoNextContent.Vod::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
    }
    // mask0 is passed as the defaults bitmask, and the trailing null fills the marker parameter.
    return constructorRef.newInstance(
      id,
      contentId,
      duration,
      title,
      type,
      images,
      collectionId,
      vod,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PlaybackInfoNextContent?) {
    // Null values need a nullSafe() wrapper, which writes JSON null before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All eight names are written on every call; whether null values appear in the output depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("content_id")
    nullableStringAdapter.toJson(writer, value_.contentId)
    writer.name("duration")
    nullableLongAdapter.toJson(writer, value_.duration)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("type")
    nullableTypeAdapter.toJson(writer, value_.type)
    writer.name("images")
    nullableImagesAdapter.toJson(writer, value_.images)
    writer.name("collection_id")
    nullableStringAdapter.toJson(writer, value_.collectionId)
    writer.name("vod")
    nullableVodAdapter.toJson(writer, value_.vod)
    writer.endObject()
  }

  /**
   * 45 is the exact length of "GeneratedJsonAdapter(PlaybackInfoNextContent)": 21 + 23 + 1
   * characters.
   */
  public override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("PlaybackInfoNextContent").append(')') }
}
