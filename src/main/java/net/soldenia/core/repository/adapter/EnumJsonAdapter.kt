/*
 * Maps enum constants to and from JSON strings and tolerates values the enum does not know. The
 * init block fills two parallel lists, indexed alike: one holds the constants and one their JSON
 * names. fromJson and toJson both translate by finding an index in one list and reading the other.
 * The companion's factory builds an adapter only for the exact enum class it was given.
 */
package net.soldenia.core.repository.adapter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import logging.Logger2
import java.lang.reflect.Type

class EnumJsonAdapter<T : Enum<T>>(
  private val enumType: Class<T>,
  private val fallbackValue: T,
) : JsonAdapter<T>() {

  /**
   * values[i] and jsonNames[i] always describe the same constant, and init is the only place that
   * adds to them.
   */
  private val values: MutableList<T> = mutableListOf()
  private val jsonNames: MutableList<String> = mutableListOf()
  private var fallbackJsonName: String? = null

  init {
    enumType.enumConstants?.forEach { enum ->
      var jsonName = enum.name
      // A @Json(name = ...) on the constant replaces its Kotlin name; for example, FOO annotated
      // with name "foo" is read and written as "foo".
      val annotation = enumType.getField(jsonName).getAnnotation(Json::class.java)
      if (annotation != null) {
        val name = annotation.name
        if (name != null) {
          jsonName = name
        }
      }
      values.add(enum)
      jsonNames.add(jsonName)
      // save the json name of the fallback value for later usage
      if (enum == fallbackValue) {
        fallbackJsonName = jsonName
      }
    }
  }

  override fun fromJson(reader: JsonReader): T {
    val str = reader.nextString()
    // convert json value to the enum value by looking it from jsonNames
    return values.getOrNull(jsonNames.indexOfFirst { it == str }) ?: run {
      val msg = "EnumJsonAdapter Exception : expected one of " +
        jsonNames.joinToString() + " but have $str. Fallback on $fallbackJsonName"
      Logger2.error("EnumJsonAdapter", msg, Exception(msg))
      // return 'fallback' value
      fallbackValue
    }
  }

  override fun toJson(writer: JsonWriter, value: T?) {
    if (value == null) {
      writer.value(null as String?)
      return
    }
    // convert enum value to the json name
    val jsonName = jsonNames.getOrNull(values.indexOf(value)) ?: run {
      val msg = "EnumJsonAdapter Exception : value $value not found in " +
        jsonNames.joinToString() + ". Fallback on $fallbackJsonName"
      Logger2.error("EnumJsonAdapter", msg, Exception(msg))
      // return 'fallback' json name
      fallbackJsonName
    }
    writer.value(jsonName)
  }

  companion object {
    fun <T : Enum<T>> create(type: Class<T>, fallbackValue: T): JsonAdapter.Factory {
      return JsonAdapter.Factory { requestedType, annotations, moshi ->
        createAdapter(type, fallbackValue, requestedType, annotations, moshi)
      }
    }

    private fun <T : Enum<T>> createAdapter(
      enumType: Class<T>,
      fallbackValue: T,
      type: Type,
      annotations: Set<Annotation?>,
      moshi: Moshi,
    ): JsonAdapter<*>? {
      // Returning null for any other type, or for requests that carry qualifier annotations, lets
      // Moshi fall through to its next factory.
      return if (annotations.isEmpty() && Types.equals(enumType, type)) {
        EnumJsonAdapter(enumType, fallbackValue)
      } else null
    }
  }
}
