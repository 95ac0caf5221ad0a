/*
 * Reads and writes SplashscreenData as a JSON object with the keys pictures, display_time,
 * recurrence_duration and buttons. Each key is delegated to a nested Moshi adapter for pictures, a
 * boxed Long or the button list. fromJson keeps the last value seen for each key, and it clears
 * one mask bit per key. With a full mask it builds the object directly. Otherwise it invokes a
 * cached reflective constructor so Kotlin applies defaults. toJson writes all four keys in the
 * same order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class SplashscreenDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SplashscreenData>() {
  /**
   * The position of each name here is the index selectName returns, and that index selects the
   * when branch and mask bit below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pictures", "display_time",
      "recurrence_duration", "buttons")

  private val nullableSplashPicturesAdapter: JsonAdapter<SplashPictures?> =
      moshi.adapter(SplashPictures::class.java, emptySet(), "pictures")

  /**
   * javaObjectType selects the boxed Long, so JSON null becomes null instead of failing. This
   * single adapter handles both duration fields.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "displayTime")

  private val nullableListOfButtonAdapter: JsonAdapter<List<SplashscreenData.Button>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, SplashscreenData.Button::class.java),
      emptySet(), "buttons")

  @Volatile
  private var constructorRef: Constructor<SplashscreenData>? = null

  override fun fromJson(reader: JsonReader): SplashscreenData {
    var pictures: SplashPictures? = null
    var displayTime: Long? = null
    var recurrenceDuration: Long? = null
    var buttons: List<SplashscreenData.Button>? = null
    // Bits 0 to 3 stand for pictures, display_time, recurrence_duration and buttons, in that
    // order.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          pictures = nullableSplashPicturesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          displayTime = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          recurrenceDuration = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Sending "buttons": null clears bit 3 and yields a null list, whereas omitting the key
          // leaves bit 3 set and yields the empty default list.
          buttons = nullableListOfButtonAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits are cleared. For example, leaving out only display_time
    // gives 0xfffffff2 and takes the reflective path.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SplashscreenData(
          pictures,
          displayTime,
          recurrenceDuration,
          buttons
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SplashscreenData> =
          this.constructorRef ?: SplashscreenData::class.java.getDeclaredConstructor(
          net.soldenia.core.repository.model.SplashPictures::class.java, java.lang.Long::class.java, java.lang.Long::class.java, java.util.List::class.java, Integer.TYPE, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // The mask tells Kotlin which parameters to replace with their defaults. The trailing null
      // fills the marker parameter.
      localConstructor.newInstance(
          pictures,
          displayTime,
          recurrenceDuration,
          buttons,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws here, so callers must use a nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: SplashscreenData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pictures")
    nullableSplashPicturesAdapter.toJson(writer, value_.pictures)
    writer.name("display_time")
    nullableLongAdapter.toJson(writer, value_.displayTime)
    writer.name("recurrence_duration")
    nullableLongAdapter.toJson(writer, value_.recurrenceDuration)
    writer.name("buttons")
    nullableListOfButtonAdapter.toJson(writer, value_.buttons)
    writer.endObject()
  }

  /**
   * 38 equals the 21-character prefix plus the 16-character class name plus one parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SplashscreenData").append(')') }
}
