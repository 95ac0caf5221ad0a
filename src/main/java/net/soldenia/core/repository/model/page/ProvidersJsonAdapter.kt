/*
 * Converts Providers to and from JSON objects, passing each property to an adapter that Moshi
 * supplies for its type. Reading walks the object's keys, matches them against options, and
 * records in a bit mask which of the two properties were seen. When both were seen, it calls the
 * normal constructor. Otherwise it calls the Kotlin defaults constructor, which is looked up by
 * reflection once and then cached, so that missing properties take their declared defaults.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProvidersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Providers>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is text and 1 is
   * provider_ids.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "provider_ids")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "text")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "providerIds")

  @Volatile
  private var constructorRef: Constructor<Providers>? = null

  override fun toJson(writer: JsonWriter, `value_`: Providers?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, `value_`.text)
    writer.name("provider_ids")
    nullableListOfStringAdapter.toJson(writer, `value_`.providerIds)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Providers {
    reader.beginObject()
    var text: String? = null
    var providerIds: List<String>? = null
    // Every bit starts set, and reading a key clears its bit (bit 0 for text, bit 1 for
    // provider_ids), even when the value is null; with only text present, the mask ends as
    // 0xfffffffe rather than 0xfffffffc, so providerIds falls back to its default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          providerIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffc.toInt()) {
      Providers(
        text = text,
        providerIds = providerIds
      )
    } else {
      // Some fields were absent: use the synthetic defaults constructor with the bit mask
      val localConstructor: Constructor<Providers>? = this.constructorRef
      if (localConstructor == null) {
        val constructor =
            Providers::class.java.getDeclaredConstructor(String::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
        constructor
      } else {
        localConstructor
      }.newInstance(text, providerIds, mask0, null)
    }
  }

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("Providers").append(')')
  }
}
