/*
 * Converts AvatarResponse to and from JSON objects keyed age_ranges, colors, tones and
 * mobile_tones. fromJson passes each known key to a list adapter and clears that key's bit in a
 * mask, skipping unknown keys. If every key appeared it calls the constructor directly; otherwise
 * it calls Kotlin's default-argument constructor reflectively with the mask. toJson writes the
 * four keys in the same order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class AvatarResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AvatarResponse>() {
  /**
   * Index order here must match the when branches in fromJson, from 0 for age_ranges to 3 for
   * mobile_tones.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("age_ranges", "colors", "tones", "mobile_tones")

  private val nullableListOfAgeRangeAdapter: JsonAdapter<List<AgeRange>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AgeRange::class.java), emptySet(),
      "ageRanges")

  /**
   * Shared by colors, tones and mobile_tones.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "colors")

  /**
   * Lazily cached default-argument constructor; volatile so a value cached on one thread is seen
   * by others.
   */
  @Volatile
  private var constructorRef: Constructor<AvatarResponse>? = null

  override fun fromJson(reader: JsonReader): AvatarResponse {
    var ageRanges: List<AgeRange>? = null
    var colors: List<String>? = null
    var tones: List<String>? = null
    var mobileTones: List<String>? = null
    // Bit i set means property i was absent and takes its default; starting at -1 marks all four
    // absent, and a key holding JSON null still clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ageRanges = nullableListOfAgeRangeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          colors = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          tones = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          mobileTones = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // selectName does not consume an unmatched name, so both the name and its value are
          // skipped to keep the reader in step.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four bits cleared leaves 0xfffffff0; e.g. JSON with only "colors" gives 0xfffffffd,
    // which fails this test and goes to the reflective path.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return AvatarResponse(
        ageRanges = ageRanges,
        colors = colors,
        tones = tones,
        mobileTones = mobileTones,
      )
    } else {
      val constructorRef = this.constructorRef ?:
          AvatarResponse::class.java.getDeclaredConstructor(java.util.List::class.java,
          java.util.List::class.java, java.util.List::class.java, java.util.List::class.java,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          this.constructorRef = it
        }
      return constructorRef.newInstance(
          ageRanges,
          colors,
          tones,
          mobileTones,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AvatarResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("age_ranges")
    nullableListOfAgeRangeAdapter.toJson(writer, value_.ageRanges)
    writer.name("colors")
    nullableListOfStringAdapter.toJson(writer, value_.colors)
    writer.name("tones")
    nullableListOfStringAdapter.toJson(writer, value_.tones)
    writer.name("mobile_tones")
    nullableListOfStringAdapter.toJson(writer, value_.mobileTones)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AvatarResponse").append(')') }
}
