/*
 * Reads and writes a SignaturesByPackage as a JSON object with one key, signaturesByPackage, whose
 * value is handed to a Moshi adapter for a map from strings to Signatures. fromJson skips unknown
 * keys and notes in a bit mask whether the key appeared. It then calls the plain constructor, or a
 * cached reflective constructor that lets Kotlin apply the property default. toJson writes the
 * same key back.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class SignaturesByPackageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignaturesByPackage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("signaturesByPackage")

  private val nullableMapOfStringSignaturesAdapter:
      JsonAdapter<Map<String, Signatures>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Signatures::class.java), emptySet(), "signaturesByPackage")

  /**
   * Holds the defaults constructor after its first lookup. Volatile makes a stored value visible
   * to other threads, but two first calls running together may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SignaturesByPackage>? = null

  override fun fromJson(reader: JsonReader): SignaturesByPackage {
    var signaturesByPackage: Map<String, Signatures>? = null
    // All bits start set. Reading the key clears bit 0, so -1 becomes 0xfffffffe even when the
    // value read is null.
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
          signaturesByPackage = nullableMapOfStringSignaturesAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // If the key was absent, bit 0 stays set and the reflective path applies the property default.
    // If the key was present, its value, possibly null, is passed as is.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SignaturesByPackage(
          signaturesByPackage
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<SignaturesByPackage> =
          this.constructorRef ?: SignaturesByPackage::class.java.getDeclaredConstructor(
          java.util.Map::class.java, Integer.TYPE, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      localConstructor.newInstance(
          signaturesByPackage,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SignaturesByPackage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signaturesByPackage")
    nullableMapOfStringSignaturesAdapter.toJson(writer, value_.signaturesByPackage)
    writer.endObject()
  }

  /**
   * The capacity of 41 is the exact length of the text: a 21-character prefix, the 19-character
   * name and the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SignaturesByPackage").append(')') }
}
