/*
 * Converts GlobalData.Item to and from a JSON object whose keys type, badge, icon, text, separator
 * and frontend_generated hold a string and five nested objects. The string and each nested object
 * go to the adapter Moshi supplies for that type, so parsing of Badge, Icon, Text, Separator and
 * FrontendGenerated happens in those adapters. fromJson fills locals in whatever key order the
 * input uses and records in a bit mask which keys it saw. It then calls either the plain
 * constructor or the defaults constructor cached in constructorRef, and toJson writes all six keys
 * back in a fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * JsonAdapter for [GlobalData.Item].
 */
public class GlobalData_ItemJsonAdapter : JsonAdapter<GlobalData.Item> {
  /**
   * Position in this list is the index selectName returns: 0 type, 1 badge, 2 icon, 3 text, 4
   * separator, 5 frontend_generated. Reordering it without changing the when branches assigns
   * values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "badge", "icon", "text",
      "separator", "frontend_generated")

  private val nullableStringAdapter: JsonAdapter<String?>

  private val nullableBadgeAdapter: JsonAdapter<GlobalData.Badge?>

  private val nullableIconAdapter: JsonAdapter<GlobalData.Icon?>

  private val nullableTextAdapter: JsonAdapter<GlobalData.Text?>

  private val nullableSeparatorAdapter: JsonAdapter<GlobalData.Separator?>

  private val nullableFrontendGeneratedAdapter: JsonAdapter<GlobalData.FrontendGenerated?>

  /**
   * All six delegate adapters are resolved once here, so each fromJson or toJson call reuses them
   * instead of asking Moshi again.
   */
  public constructor(moshi: Moshi) {
    this.nullableStringAdapter = moshi.adapter(String::class.java,
        setOf<Annotation>(), "type")
    this.nullableBadgeAdapter = moshi.adapter(GlobalData.Badge::class.java,
        setOf<Annotation>(), "badge")
    this.nullableIconAdapter = moshi.adapter(GlobalData.Icon::class.java, setOf<Annotation>(),
        "icon")
    this.nullableTextAdapter = moshi.adapter(GlobalData.Text::class.java, setOf<Annotation>(),
        "text")
    this.nullableSeparatorAdapter = moshi.adapter(GlobalData.Separator::class.java,
        setOf<Annotation>(), "separator")
    // The last argument is the Kotlin property name for Moshi's use, not the JSON key
    // frontend_generated.
    this.nullableFrontendGeneratedAdapter =
        moshi.adapter(GlobalData.FrontendGenerated::class.java, setOf<Annotation>(),
        "frontendGenerated")
  }

  override fun toString(): String = "GeneratedJsonAdapter(GlobalData.Item)"

  @Volatile
  private var constructorRef: Constructor<GlobalData.Item>? = null

  public override fun fromJson(reader: JsonReader): GlobalData.Item {
    var type: String? = null
    var badge: GlobalData.Badge? = null
    var icon: GlobalData.Icon? = null
    var text: GlobalData.Text? = null
    var separator: GlobalData.Separator? = null
    var frontendGenerated: GlobalData.FrontendGenerated? = null
    // All bits start set, and each key seen clears its bit. A bit still set tells the defaults
    // constructor to use the declared default for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and its mask bit simply stays cleared.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          badge = nullableBadgeAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          icon = nullableIconAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          text = nullableTextAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          separator = nullableSeparatorAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          frontendGenerated = nullableFrontendGeneratedAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has exactly bits 0 to 5 cleared, so every key appeared. For {"type":"x"} only bit
    // 0 clears, giving 0xfffffffe, so the else branch runs and the other five fields take
    // GlobalData.Item's declared defaults.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GlobalData.Item(
        type = type,
        badge = badge,
        icon = icon,
        text = text,
        separator = separator,
        frontendGenerated = frontendGenerated
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      return ((constructorRef ?:
          GlobalData.Item::class.java.getDeclaredConstructor(String::class.java,
          GlobalData.Badge::class.java, GlobalData.Icon::class.java,
          GlobalData.Text::class.java, GlobalData.Separator::class.java,
          GlobalData.FrontendGenerated::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also {
          // The lookup is cached in the volatile field so other threads see it, and a race only
          // repeats the lookup. In newInstance, mask0 marks which parameters to default and null
          // fills the DefaultConstructorMarker slot.
          constructorRef = it
        }).newInstance(
          type,
          badge,
          icon,
          text,
          separator,
          frontendGenerated,
          mask0,
          null
        ))
    }
  }

  /**
   * A null item throws rather than writing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: GlobalData.Item?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("badge")
    nullableBadgeAdapter.toJson(writer, value_.badge)
    writer.name("icon")
    nullableIconAdapter.toJson(writer, value_.icon)
    writer.name("text")
    nullableTextAdapter.toJson(writer, value_.text)
    writer.name("separator")
    nullableSeparatorAdapter.toJson(writer, value_.separator)
    // This key must match the options list so that output reads back through fromJson.
    writer.name("frontend_generated")
    nullableFrontendGeneratedAdapter.toJson(writer, value_.frontendGenerated)
    writer.endObject()
  }
}
