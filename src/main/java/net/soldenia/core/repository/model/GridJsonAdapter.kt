package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * JsonAdapter for [Grid].
 */
public class GridJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Grid>() {
  /**
   * Key order fixes the branch indexes in fromJson; "need_parental_code" maps to needCydaZa.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "entries",
      "need_parental_code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf<Annotation>(), "id")

  /**
   * The element type is resolved through Types so that each entry goes through the VodItem
   * adapter.
   */
  private val nullableListOfVodItemAdapter: JsonAdapter<List<VodItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, VodItem::class.java),
      setOf<Annotation>(), "entries")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, setOf<Annotation>(), "needCydaZa")

  override fun toString(): String = "GeneratedJsonAdapter(Grid)"

  @Volatile
  private var constructorRef: Constructor<Grid>? = null

  public override fun fromJson(reader: JsonReader): Grid {
    var id: String? = null
    var title: String? = null
    var entries: List<VodItem>? = null
    var needCydaZa: Boolean? = null
    // Bits 0–3 follow id, title, entries, needCydaZa.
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
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          entries = nullableListOfVodItemAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          // An explicit JSON null stores null. Only an absent key leaves Grid's default of false.
          needCydaZa = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four keys were seen. For {"id":"a"} the mask is 0xfffffffe. Bits 1–3
    // stay set, so title and entries default to null and needCydaZa to false.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Grid(
        id = id,
        title = title,
        entries = entries,
        needCydaZa = needCydaZa
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      return ((constructorRef ?:
          Grid::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also {
          // Parameter types must mirror Grid's constructor plus the int mask and marker, or the
          // lookup throws NoSuchMethodException.
          constructorRef = it
        }).newInstance(
          id,
          title,
          entries,
          needCydaZa,
          mask0,
          null
        ))
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Grid?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    // A null list and an empty list are written differently: null goes through the writer's null
    // handling, while an empty list is written as [].
    writer.name("entries")
    nullableListOfVodItemAdapter.toJson(writer, value_.entries)
    writer.name("need_parental_code")
    nullableBooleanAdapter.toJson(writer, value_.needCydaZa)
    writer.endObject()
  }
}
