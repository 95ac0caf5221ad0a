/*
 * Converts SplashscreenData.Button to and from a JSON object with the keys type, label, focused
 * and deeplink, passing each value to a Moshi adapter obtained once in the constructor. fromJson
 * accepts the keys in any order and records in a bitmask which of them appeared. When all four
 * appeared it calls the primary constructor; otherwise it calls the Kotlin default-arguments
 * constructor through reflection so that absent properties get their declared defaults. That
 * constructor is looked up once and cached in a volatile field shared by every call on this
 * adapter, and toJson always writes the four keys in a fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import util.StringUtils

class SplashscreenData_ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<SplashscreenData.Button>() {
    /**
     * Key order sets the indexes that selectName returns (0 type, 1 label, 2 focused, 3 deeplink),
     * and the branches in fromJson depend on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "label", "focused", "deeplink")

    private val nullableTypeAdapter: JsonAdapter<SplashscreenData.Button.Type?> = moshi.adapter(SplashscreenData.Button.Type::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")

    /**
     * The boxed Boolean class is requested so that a JSON null is read as null instead of needing
     * a primitive value.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "focused")

    @Volatile
    private var constructorRef: Constructor<SplashscreenData.Button>? = null

    override fun fromJson(reader: JsonReader): SplashscreenData.Button? {
        reader.beginObject()
        // Starts with every bit set, and each key that is read clears its own bit, so a bit still
        // set at the end marks a property missing from the JSON.
        var i = -1
        var nullableTypeValue: SplashscreenData.Button.Type? = null
        var nullableStringValue: String? = null
        var nullableBooleanValue: Boolean? = null
        var nullableDeeplinkValue: String? = null
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject()
                // -16 is -1 with its low four bits cleared, so all four keys appeared, even if
                // some held null.
                if (i == -16) {
                    return SplashscreenData.Button(nullableTypeValue, nullableStringValue, nullableBooleanValue, nullableDeeplinkValue)
                }
                // Some fields were missing: go through the synthetic constructor that applies the defaults
                var constructorRef = this.constructorRef
                if (constructorRef == null) {
                    val cs = arrayOf(SplashscreenData.Button.Type::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    constructorRef = SplashscreenData.Button::class.java.getDeclaredConstructor(*cs)
                    this.constructorRef = constructorRef
                }
                val args = arrayOfNulls<Any?>(6)
                args[0] = nullableTypeValue
                args[1] = nullableStringValue
                args[2] = nullableBooleanValue
                args[3] = nullableDeeplinkValue
                // Example: with only type and label present, i is -1 & ~1 & ~2 = -4, so bits 4 and
                // 8 stay set and focused and deeplink take their declared defaults.
                args[4] = i
                args[5] = null
                val instance = constructorRef.newInstance(*args)
                return (instance as SplashscreenData.Button)
            } else {
                when (reader.selectName(options)) {
                    -1 -> {
                        // selectName does not consume an unmatched name, so the name is skipped
                        // before its value.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        nullableTypeValue = nullableTypeAdapter.fromJson(reader)
                        i = i and 1.inv()
                    }
                    1 -> {
                        nullableStringValue = nullableStringAdapter.fromJson(reader)
                        i = i and 2.inv()
                    }
                    2 -> {
                        nullableBooleanValue = nullableBooleanAdapter.fromJson(reader)
                        i = i and 4.inv()
                    }
                    3 -> {
                        nullableDeeplinkValue = nullableStringAdapter.fromJson(reader)
                        i = i and 8.inv()
                    }
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: SplashscreenData.Button?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        nullableTypeAdapter.toJson(writer, value_.type)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("focused")
        nullableBooleanAdapter.toJson(writer, value_.focused)
        writer.name("deeplink")
        nullableStringAdapter.toJson(writer, value_.deeplink)
        writer.endObject()
    }

    override fun toString(): String {
        return StringUtils.build(45, "GeneratedJsonAdapter(SplashscreenData.Button)")
    }
}
