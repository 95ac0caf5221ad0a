/*
 * Converts Vod to and from JSON objects with six snake_case keys, passing each value to an adapter
 * for its nullable type taken from Moshi. fromJson clears one bit of mask0 per key it meets,
 * skipping unknown keys. It then builds the Vod through the primary constructor when all six keys
 * were present, or otherwise through Kotlin's defaults constructor, which it finds by reflection
 * once and caches in constructorRef. toJson writes the same six keys in the same order.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOfferGroup

class VodJsonAdapter(moshi: Moshi) : JsonAdapter<Vod>() {
  /**
   * Position in this list is the index selectName returns and the mask bit that fromJson clears:
   * content_id is bit 0 and ordered_offer_groups is bit 5. Adding a key means extending this list,
   * the when branches, the full-mask constant and the reflected parameter list together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content_id", "trailer_ids",
      "parental_rating", "provider_ids", "providers", "ordered_offer_groups")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "contentId")
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "trailerIds")
  /**
   * The boxed Integer type is used because parentalRating is nullable, so a JSON null reads as
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "parentalRating")
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "providerIds")
  private val nullableListOfProviderAdapter: JsonAdapter<List<Provider>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Provider::class.java), emptySet(),
      "providers")
  private val nullableListOfVodOfferGroupAdapter: JsonAdapter<List<VodOfferGroup>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VodOfferGroup::class.java),
      emptySet(), "orderedOfferGroups")
  /**
   * Filled on the first object that lacks a key; volatile so other threads see the stored
   * reference, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Vod>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Vod").append(')')
  }

  override fun fromJson(reader: JsonReader): Vod {
    reader.beginObject()
    // Each property read from JSON clears its bit; the remaining bits select default values.
    var mask0 = -1
    var contentId: String? = null
    var trailerIds: List<Int>? = null
    var parentalRating: Int? = null
    var providerIds: List<String>? = null
    var providers: List<Provider>? = null
    var orderedOfferGroups: List<VodOfferGroup>? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          contentId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          trailerIds = this.nullableListOfIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          parentalRating = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          providerIds = this.nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          providers = this.nullableListOfProviderAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          orderedOfferGroups = this.nullableListOfVodOfferGroupAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          reader.skipName()
          // A key not in options (index -1) is skipped along with its value, so extra fields never
          // fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This constant is the mask with its six low bits cleared, meaning every key was seen; an
    // explicit JSON null also clears its bit.
    if (mask0 == 0xffffffc0.toInt()) {
      return Vod(contentId, trailerIds, parentalRating, providerIds, providers, orderedOfferGroups)
    } else {
      var localConstructor: Constructor<Vod>? = this.constructorRef
      if (localConstructor == null) {
        // The parameter list mirrors Vod's defaults constructor: the six properties, with
        // parentalRating as boxed Integer, then a primitive int mask and the marker.
        localConstructor = Vod::class.java.getDeclaredConstructor(String::class.java, List::class.java,
            Int::class.javaObjectType, List::class.java, List::class.java, List::class.java,
            Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
        this.constructorRef = localConstructor
      }
      // Set bits select defaults; JSON with only content_id and providers clears bits 0 and 4,
      // leaving 0xffffffee, so the other four fields take their null defaults. The trailing null
      // fills the marker parameter.
      return localConstructor!!.newInstance(contentId, trailerIds, parentalRating, providerIds,
          providers, orderedOfferGroups, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Vod?) {
    if (value_ == null) {
      // Null is rejected; nullSafe() handles it before this call. Null properties appear only if
      // the writer serializes nulls.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content_id")
    this.nullableStringAdapter.toJson(writer, value_.contentId)
    writer.name("trailer_ids")
    this.nullableListOfIntAdapter.toJson(writer, value_.trailerIds)
    writer.name("parental_rating")
    this.nullableIntAdapter.toJson(writer, value_.parentalRating)
    writer.name("provider_ids")
    this.nullableListOfStringAdapter.toJson(writer, value_.providerIds)
    writer.name("providers")
    this.nullableListOfProviderAdapter.toJson(writer, value_.providers)
    writer.name("ordered_offer_groups")
    this.nullableListOfVodOfferGroupAdapter.toJson(writer, value_.orderedOfferGroups)
    writer.endObject()
  }
}
