/*
 * Converts ChannelVod to and from a JSON object with keys external_links, background_img and
 * barker_video, handing each value to the Moshi adapter for its type. fromJson tracks the keys it
 * sees in a three-bit mask. When all three arrive it calls the constructor directly; otherwise it
 * calls ChannelVod's defaults constructor through reflection, which is cached in constructorRef
 * after the first lookup.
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
 * @see ChannelVod
 */
class ChannelVodJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChannelVod>() {

  private val options: Options = Options.of(
    "external_links",
    "background_img",
    "barker_video",
  )

  private val nullableDeepLinkAdapter: JsonAdapter<DeepLink?> = moshi.adapter(
    DeepLink::class.java,
    emptySet(),
    "externalLinks",
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(),
    "backgroundImg",
  )

  private val nullableBarkerVideoAdapter: JsonAdapter<BarkerVideo?> = moshi.adapter(
    BarkerVideo::class.java,
    emptySet(),
    "barkerVideo",
  )

  @Volatile
  private var constructorRef: Constructor<ChannelVod>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ChannelVod)"

  override fun fromJson(reader: JsonReader): ChannelVod {
    var externalLinks: DeepLink? = null
    var backgroundImg: String? = null
    var barkerVideo: BarkerVideo? = null
    // Bit 1, 2 or 4 is cleared when external_links, background_img or barker_video is read,
    // matching each key's index in options.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          externalLinks = nullableDeepLinkAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }

        1 -> {
          backgroundImg = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }

        2 -> {
          barkerVideo = nullableBarkerVideoAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }

        -1 -> {
          // Keys outside options are skipped along with their values, so extra fields in the
          // payload do not make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Every property was read: use the primary constructor
    // Otherwise the synthetic constructor fills in the defaults
    if (mask0 == 7.inv()) {
      return ChannelVod(
        externalLinks,
        backgroundImg,
        barkerVideo,
      )
    }
    // Example: {"background_img": "x"} leaves mask0 = ~2. Bits 1 and 4 stay set, so externalLinks
    // and barkerVideo take their declared null defaults.
    var constructor = constructorRef
    if (constructor == null) {
      // Three property types, then the Int mask and the marker class, in the order the defaults
      // constructor declares them.
      val params = arrayOf<Class<*>>(
        DeepLink::class.java,
        String::class.java,
        BarkerVideo::class.java,
        Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER!!,
      )
      constructor = ChannelVod::class.java.getDeclaredConstructor(*params)
      constructorRef = constructor
    }
    return constructor.newInstance(
      externalLinks,
      backgroundImg,
      barkerVideo,
      mask0, // apply mask
      null, // default constructor marker
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChannelVod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written in a fixed order; whether a key with a null value appears depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("external_links")
    nullableDeepLinkAdapter.toJson(writer, value_.externalLinks)
    writer.name("background_img")
    nullableStringAdapter.toJson(writer, value_.backgroundImg)
    writer.name("barker_video")
    nullableBarkerVideoAdapter.toJson(writer, value_.barkerVideo)
    writer.endObject()
  }
}
