/*
 * Converts MultiPageContent to and from a JSON object through Moshi, with one adapter per property
 * type fetched once at construction. fromJson records each matched key in a bitmask. It then calls
 * the primary constructor when all nine keys were present. Otherwise it calls Kotlin's synthetic
 * defaults constructor, found by reflection and cached in constructorRef. toJson writes the same
 * nine keys in the options order.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import net.soldenia.core.repository.model.GlobalData
import java.io.IOException
import java.lang.reflect.Constructor

internal class MultiPageContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MultiPageContent>() {
  /**
   * selectName returns a key's position in this list, and that index picks both the when branch
   * and the mask bit. This list, the branches and the bits must therefore stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "title",
      "global_data",
      "images",
      "thumbnail_orientation",
      "channel_logo_url",
      "channel_name",
      "segmentation",
      "need_parental_code")

  /**
   * Shared by id, title, channel_logo_url and channel_name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java,
      emptySet(),
      "id")

  private val nullableGlobalDataAdapter:
      JsonAdapter<GlobalData?> =
      moshi.adapter(GlobalData::class.java, emptySet(), "globalData")

  private val nullableImagesAdapter: JsonAdapter<Images?> =
      moshi.adapter(Images::class.java, emptySet(), "images")

  private val nullableImageOrientationAdapter: JsonAdapter<ImageOrientation?> =
      moshi.adapter(ImageOrientation::class.java, emptySet(),
      "thumbnailOrientation")

  private val nullableSegmentationAdapter: JsonAdapter<Segmentation?> =
      moshi.adapter(Segmentation::class.java, emptySet(), "segmentation")

  /**
   * The boxed java.lang.Boolean type yields a null-tolerant adapter, so a JSON null for
   * need_parental_code stays null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "needCydaZa")

  /**
   * Resolved on the first object that is missing a key, and reused afterward. Volatile publishes
   * it to other threads, and a racing second lookup finds the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MultiPageContent>? = null

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): MultiPageContent {
    var id: String? = null
    var title: String? = null
    var globalData: GlobalData? = null
    var images: Images? = null
    var thumbnailOrientation: ImageOrientation? = null
    var channelLogoUrl: String? = null
    var channelName: String? = null
    var segmentation: Segmentation? = null
    var needCydaZa: Boolean? = null
    // Each cleared bit marks a field read from JSON; set bits fall back to the defaults
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key overwrites the earlier value; its bit is already cleared, so the mask
          // does not change.
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            title = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            globalData = nullableGlobalDataAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            images = nullableImagesAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            thumbnailOrientation = nullableImageOrientationAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            channelLogoUrl = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            channelName = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
            segmentation = nullableSegmentationAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffff7f.toInt()
        }
         8 -> {
            needCydaZa = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown keys give -1; skipping both the name and the value lets unexpected fields pass
          // without error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 8 from -1 leaves -512, so only input with all nine keys takes this
    // branch, and every value, JSON null included, is used as read. With only "id" and "title"
    // present the mask is -4, and the reflective path runs.
    return if (mask0 == -512) {
        MultiPageContent(
            id = id,
            title = title,
            globalData = globalData,
            images = images,
            thumbnailOrientation = thumbnailOrientation,
            channelLogoUrl = channelLogoUrl,
            channelName = channelName,
            segmentation = segmentation,
            needCydaZa = needCydaZa,
        )
    } else {
        var constructor = constructorRef
        if (constructor == null) {
            // Kotlin's defaults constructor takes the nine property types in declaration order,
            // then an int mask and a DefaultConstructorMarker. Any mismatch in types or order
            // makes this lookup throw NoSuchMethodException.
            constructor = MultiPageContent::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            GlobalData::class.java,
            Images::class.java,
            ImageOrientation::class.java,
            String::class.java,
            String::class.java,
            Segmentation::class.java,
            Boolean::class.javaObjectType,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructor
        }
        // Each set mask bit makes the constructor use that property's default instead of the
        // passed argument. In the -4 example, images onward default to null and needCydaZa to
        // false. The final null fills the marker slot.
        constructor.newInstance(
            id,
            title,
            globalData,
            images,
            thumbnailOrientation,
            channelLogoUrl,
            channelName,
            segmentation,
            needCydaZa,
            mask0,
            null
        )
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: MultiPageContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine keys are named on every call; null values are kept or dropped according to the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("global_data")
    nullableGlobalDataAdapter.toJson(writer, value_.globalData)
    writer.name("images")
    nullableImagesAdapter.toJson(writer, value_.images)
    writer.name("thumbnail_orientation")
    nullableImageOrientationAdapter.toJson(writer, value_.thumbnailOrientation)
    writer.name("channel_logo_url")
    nullableStringAdapter.toJson(writer, value_.channelLogoUrl)
    writer.name("channel_name")
    nullableStringAdapter.toJson(writer, value_.channelName)
    writer.name("segmentation")
    nullableSegmentationAdapter.toJson(writer, value_.segmentation)
    writer.name("need_parental_code")
    nullableBooleanAdapter.toJson(writer, value_.needCydaZa)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MultiPageContent)"
}
