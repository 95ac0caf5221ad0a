/*
 * Converts GlobalData.Separator to and from a JSON object with keys color and focused_color, and
 * focused_color maps to focusedColor. fromJson reads the keys in any order into locals, notes
 * which were present in a bit mask, then builds the object directly or through the defaults
 * constructor. toJson writes both keys back in fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * JsonAdapter for [GlobalData.Separator].
 */
public class GlobalData_SeparatorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GlobalData.Separator>() {
  /**
   * Order fixes the selectName indexes that fromJson branches on: 0 is color, 1 is focused_color.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "focused_color")

  /**
   * One String adapter serves both fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf<Annotation>(), "color")

  override fun toString(): String = "GeneratedJsonAdapter(GlobalData.Separator)"

  @Volatile
  private var constructorRef: Constructor<GlobalData.Separator>? = null

  public override fun fromJson(reader: JsonReader): GlobalData.Separator {
    var color: String? = null
    var focusedColor: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown keys of any shape leave
          // the loop aligned.
          reader.skipValue()
        }
        0 -> {
          color = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          focusedColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // Only when both keys appeared (bits 0 and 1 cleared, 0xfffffffc) is the plain constructor
    // called. With just {"color":"x"} the mask is 0xfffffffe, and focusedColor takes its declared
    // default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GlobalData.Separator(
        color = color,
        focusedColor = focusedColor
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      return ((constructorRef ?:
          GlobalData.Separator::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also {
          // The constructor is cached after the first lookup, and the field is volatile so other
          // threads reuse it.
          constructorRef = it
        }).newInstance(
          color,
          focusedColor,
          mask0,
          null
        ))
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GlobalData.Separator?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("focused_color")
    nullableStringAdapter.toJson(writer, value_.focusedColor)
    writer.endObject()
  }
}
