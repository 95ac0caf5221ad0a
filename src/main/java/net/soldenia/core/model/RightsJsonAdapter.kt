/*
 * Converts Rights to and from JSON through Moshi's streaming reader and writer, and hands both
 * list fields to one shared list-of-strings adapter. fromJson records in a bitmask which keys it
 * found. If both keys are present, it calls the Rights constructor directly. Otherwise it
 * reflectively calls the defaults-aware constructor, cached in constructorRef, so that absent keys
 * take their declared defaults. toJson always names both keys.
 */
package net.soldenia.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RightsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Rights>() {
  /**
   * Each name's position here is the value selectName returns: 0 for channels, 1 for packs, and -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channels", "packs")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "channels")


  /**
   * Marked volatile so that a constructor found on one thread is seen by the others; if two
   * threads race, both just do the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Rights>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Rights").append(')') }

  override fun fromJson(reader: JsonReader): Rights {
    var channels: List<String>? = null
    var packs: List<String>? = null
    // All bits start set. Reading channels clears bit 0 and reading packs clears bit 1, so with
    // both keys read the value is -1 and ~1 and ~2, which is -4.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          channels = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          packs = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // This consumes the unknown key's value so the loop starts again at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A result of -4 means both keys appeared, even if their values were JSON null, so no defaults
    // are needed.
    if (mask0 == -4) {
      return Rights(
        channels = channels,
        packs = packs
      )
    } else {
      // In this constructor, each set bit in the mask makes the matching field take its default.
      // The trailing null fills the marker parameter.
      val localConstructor: Constructor<Rights> = this.constructorRef ?:
          Rights::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          channels,
          packs,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Rights?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channels")
    nullableListOfStringAdapter.toJson(writer, value_.channels)
    writer.name("packs")
    nullableListOfStringAdapter.toJson(writer, value_.packs)
    writer.endObject()
  }
}
