/*
 * Converts SegmentedItem to and from JSON objects keyed id, title and item_ids, passing each value
 * to a nullable String or List<String> adapter taken from Moshi. fromJson notes in a bit mask
 * which keys it saw. It then calls the primary constructor when all were present, or otherwise
 * Kotlin's defaults constructor, looked up by reflection and cached in constructorRef.
 */
package net.soldenia.core.repository.model.page

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class SegmentedItemJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentedItem>() {
  /**
   * Key order fixes the indices selectName returns, and index n clears bit n of the mask in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "item_ids")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "itemIds")
  /**
   * Looked up on the first object that lacks a key; volatile so other threads see the stored
   * reference, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SegmentedItem>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SegmentedItem").append(')')
  }

  override fun fromJson(reader: JsonReader): SegmentedItem {
    var id: String? = null
    var title: String? = null
    var itemIds: List<String>? = null
    // Each property read from JSON clears its bit; the remaining bits select default values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          id = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          itemIds = this.nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // A key not in options (index -1) is dropped with its value, so extra fields never fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This constant is the mask with bits 0 to 2 cleared, meaning every key was seen; an explicit
    // JSON null also clears its bit.
    if (mask0 == 0xfffffff8.toInt()) {
      return SegmentedItem(id, title, itemIds)
    } else {
      var localConstructor: Constructor<SegmentedItem>? = this.constructorRef
      if (localConstructor == null) {
        localConstructor = SegmentedItem::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, List::class.java, Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java)
        this.constructorRef = localConstructor
      }
      // Set bits tell the defaults constructor which arguments to replace; JSON with only title
      // leaves 0xfffffffd, so id and itemIds take their null defaults.
      return localConstructor!!.newInstance(id, title, itemIds, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SegmentedItem?) {
    if (value_ == null) {
      // Null is rejected; nullSafe() handles it before this call. Null properties appear only if
      // the writer serializes nulls.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.nullableStringAdapter.toJson(writer, value_.id)
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value_.title)
    writer.name("item_ids")
    this.nullableListOfStringAdapter.toJson(writer, value_.itemIds)
    writer.endObject()
  }
}
