/*
 * Converts GlobalData.FrontendGenerated to and from a JSON object with two keys. The id key is
 * read through Moshi's adapter for GlobalData.GeneratedType, and the styles key holds string-keyed
 * maps whose inner values may be any JSON value. fromJson clears a mask bit for each key found.
 * Unless both were found, it builds the object through a default-argument constructor located by
 * reflection and cached in constructorRef. toJson writes id, then styles.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import util.StringUtils

/**
 * JsonAdapter for [GlobalData.FrontendGenerated].
 */
class GlobalData_FrontendGeneratedJsonAdapter(moshi: Moshi) :
    JsonAdapter<GlobalData.FrontendGenerated>() {
        private val options: JsonReader.Options = JsonReader.Options.of("id", "styles")
        private val nullableGeneratedTypeAdapter: JsonAdapter<GlobalData.GeneratedType?> = moshi.adapter(GlobalData.GeneratedType::class.java, emptySet(), "id")
        /**
         * A Class is never a WildcardType, so the condition always takes the else branch and the
         * inner value type becomes a wildcard bounded by Object. Moshi therefore reads each inner
         * value with its general object adapter, whatever structure the JSON holds there.
         */
        private val nullableMapOfStringMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Map<String, Any?>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, java.lang.String::class.java, Types.newParameterizedType(Map::class.java, java.lang.String::class.java, Util.WildcardTypeImpl(if (Any::class.java as Any is WildcardType) (Any::class.java as WildcardType).upperBounds else arrayOf<Type>(Any::class.java), Util.EMPTY_TYPE_ARRAY))), emptySet(), "styles")
            @Volatile
    private var constructorRef: Constructor<GlobalData.FrontendGenerated>? = null
            override fun toString(): String = StringUtils.decode(50, "GeneratedJsonAdapter(GlobalData.FrontendGenerated)")
            override fun fromJson(reader: JsonReader): GlobalData.FrontendGenerated {
        reader.beginObject()
        var mask = -1
        var id: GlobalData.GeneratedType? = null
        var styles: Map<String, Map<String, Any?>>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableGeneratedTypeAdapter.fromJson(reader)
                    // Bit 1 stands for id, the first parameter. Bit 2 below stands for styles.
                    mask = mask and 1.inv()
                }
                1 -> {
                    styles = nullableMapOfStringMapOfStringNullableAnyAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    // Keys other than id and styles are skipped along with their values.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys present gives 0xfffffffc. A payload with only id leaves 0xfffffffe, so styles
        // falls back to its default.
        if (mask == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return GlobalData.FrontendGenerated(id, styles as Map<String, Map<String, Any?>>?) as
                    GlobalData.FrontendGenerated
        } else {
            val localConstructor = this.constructorRef
                    ?: arrayOf<Class<*>>(GlobalData.GeneratedType::class.java, Map::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER!!).let {
                                         GlobalData.FrontendGenerated::class.java.getDeclaredConstructor(*it)
                                                 .apply { this@GlobalData_FrontendGeneratedJsonAdapter.constructorRef = this }
                                     }
                    // The mask is passed unchanged, so the constructor fills in the default for
                    // every bit still set.
                    return localConstructor.newInstance(
                            id,
                    styles,
                    mask,
                    null
            ) as GlobalData.FrontendGenerated
        }
    }

    override fun toJson(writer: JsonWriter, value_: GlobalData.FrontendGenerated?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableGeneratedTypeAdapter.toJson(writer, value_.id)
        writer.name("styles")
        // Nested values are written back by the same map adapter that read them.
        nullableMapOfStringMapOfStringNullableAnyAdapter.toJson(writer, value_.styles)
        writer.endObject()
    }

}
