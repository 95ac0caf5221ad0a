/*
 * Converts GlobalData.Text to and from JSON with keys text, color, focused_color, variant and
 * bold. The four string fields share one String adapter, and bold uses a boxed Boolean adapter, so
 * a JSON null stays null. fromJson clears one mask bit per key seen, then picks the direct
 * constructor or the cached defaults constructor. toJson writes all five keys in fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * JsonAdapter for [GlobalData.Text].
 */
public class GlobalData_TextJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GlobalData.Text>() {
  /**
   * Index order here must match the when branches in fromJson, from 0 for text to 4 for bold.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "color", "focused_color",
      "variant", "bold")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf<Annotation>(), "text")

  /**
   * javaObjectType requests java.lang.Boolean, matching the nullable Boolean? property and the
   * Boolean::class.javaObjectType used in the constructor lookup.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, setOf<Annotation>(), "bold")

  override fun toString(): String = "GeneratedJsonAdapter(GlobalData.Text)"

  @Volatile
  private var constructorRef: Constructor<GlobalData.Text>? = null

  public override fun fromJson(reader: JsonReader): GlobalData.Text {
    var text: String? = null
    var color: String? = null
    var focusedColor: String? = null
    var variant: String? = null
    var bold: Boolean? = null
    // Starts as all ones, and each key seen clears bit 0 to 4 in options order. A repeated key
    // only overwrites its value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole nested value, so unknown keys holding objects or arrays
          // do not break the loop.
          reader.skipValue()
        }
        0 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          color = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          focusedColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          variant = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          bold = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has bits 0 to 4 cleared, meaning every key appeared. For {"text":"a","bold":true}
    // the mask is 0xffffffee, so color, focusedColor and variant take GlobalData.Text's declared
    // defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GlobalData.Text(
        text = text,
        color = color,
        focusedColor = focusedColor,
        variant = variant,
        bold = bold
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      return ((constructorRef ?:
          GlobalData.Text::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          // The cached constructor takes the five fields, then mask0 to mark defaulted parameters,
          // then null for the marker parameter.
          constructorRef = it
        }).newInstance(
          text,
          color,
          focusedColor,
          variant,
          bold,
          mask0,
          null
        ))
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GlobalData.Text?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("focused_color")
    nullableStringAdapter.toJson(writer, value_.focusedColor)
    writer.name("variant")
    nullableStringAdapter.toJson(writer, value_.variant)
    writer.name("bold")
    nullableBooleanAdapter.toJson(writer, value_.bold)
    writer.endObject()
  }
}
