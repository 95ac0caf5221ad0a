/*
 * Reads and writes a Signatures as a JSON object holding one key, signatures, whose value is
 * parsed and written by a Moshi adapter for a list of strings. A bit mask filled during fromJson
 * picks the direct constructor when the key was seen. Otherwise it picks a cached reflective
 * constructor that lets Kotlin fill the default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class SignaturesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Signatures>() {
  private val options: JsonReader.Options = JsonReader.Options.of("signatures")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(),
      "signatures")

  @Volatile
  private var constructorRef: Constructor<Signatures>? = null

  override fun fromJson(reader: JsonReader): Signatures {
    var signatures: List<String>? = null
    // Bit 0 stands for signatures and is cleared only when that key is read. An object like {}
    // therefore leaves the mask at -1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched index in options. It returns -1 without consuming the name,
      // so that branch must skip both the name and its value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          signatures = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared. With -1 the mask itself is passed so Kotlin substitutes
    // the declared default.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Signatures(
          signatures
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Signatures> =
          this.constructorRef ?: Signatures::class.java.getDeclaredConstructor(
          java.util.List::class.java, Integer.TYPE, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      localConstructor.newInstance(
          signatures,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws here instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Signatures?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signatures")
    nullableListOfStringAdapter.toJson(writer, value_.signatures)
    writer.endObject()
  }

  /**
   * 32 characters: a 21-character prefix, the 10-character name and one parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Signatures").append(')') }
}
