/*
 * Moshi adapter that maps an enum to and from JSON strings, using each constant's @Json name when
 * one is present and its declared name otherwise. JSON null and unrecognised strings are read as a
 * chosen fallback constant. The init block fills values and jsonNames in parallel, at the same
 * indexes, and each direction finds a position in one list and takes the entry at that position
 * from the other.
 */
package net.soldenia.stats.repository.adapter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

internal class EnumJsonAdapter<T : Enum<T>>(
    private val enumType: Class<T>,
    private val fallbackValue: T
) : JsonAdapter<T>() {
    private val values = mutableListOf<T>()
    private val jsonNames = mutableListOf<String>()
    private var fallbackJsonName: String? = null

    init {
        enumType.enumConstants?.forEach { t ->
            // Use the constant's Java field name or its @Json annotation value
            var name = t.name
            // getField works because enum constants are public static fields named after the
            // constant.
            enumType.getField(name).getAnnotation(Json::class.java)?.name?.let {
                name = it
            }
            values.add(t)
            jsonNames.add(name)
            if (t == fallbackValue) {
                fallbackJsonName = name
            }
        }
    }

    override fun fromJson(reader: JsonReader): T? {
        // JSON null is consumed and read as fallbackValue, not as Kotlin null.
        if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull<Unit>()
            return fallbackValue
        }
        val path = reader.nextString()
        // indexOfFirst returns -1 when no name matches, and getOrElse(-1) then yields
        // fallbackValue; e.g. "foo" absent from jsonNames reads as fallbackValue.
        val index = jsonNames.indexOfFirst { stringPath ->
            stringPath == path
        }
        return values.getOrElse(index) {
            fallbackValue
        }
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        val index = values.indexOf(value)
        val name = jsonNames.getOrElse(index) { fallbackJsonName }
        writer.value(name)
    }

    companion object {
        /**
         * Creates a Moshi adapter factory for the given enum.
         * Constants may set their JSON value with @Json; unknown JSON values
         * are read as [fallbackValue].
         */
        fun <T : Enum<T>> create(type: Class<T>, fallbackValue: T): JsonAdapter.Factory {
            return JsonAdapter.Factory { requestedType, annotations, _ ->
                if (annotations.isEmpty() && Types.equals(type, requestedType)) {
                    EnumJsonAdapter(type, fallbackValue)
                } else null
            }
        }
    }
}
