/*
 * Converts StreamIds to and from a JSON object whose three keys hold nullable integers. fromJson
 * records which keys it saw as cleared bits in a mask. When all three keys appear, it calls the
 * primary constructor directly. Otherwise it calls Kotlin's synthetic default-argument constructor
 * through reflection, so the missing properties take their declared defaults.
 */
package net.soldenia.core.repository.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamIdsJsonAdapter(moshi: Moshi) : JsonAdapter<StreamIds>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dash", "rash", "dash_fallback")
    private val nullableIntAdapter: JsonAdapter<Int?> = `moshi`.adapter(Int::class.javaObjectType, emptySet(), "dashId")
    @Volatile
    private var constructorRef: Constructor<StreamIds>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("StreamIds").append(')')
    }

    override fun fromJson(reader: JsonReader): StreamIds {
        var dashId: Int? = null
        var rashId: Int? = null
        var dash_fallback: Int? = null
        // The mask starts at -1 with every bit set; each key that is present clears its own bit,
        // whether the value it carries is null or not.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dashId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    rashId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    dash_fallback = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Unit.let {
            // Only the low three bits can be cleared, so 0xfffffff8 means "dash", "rash" and
            // "dash_fallback" were all read.
            if (mask0 == 0xfffffff8.toInt()) {
                @Suppress("UNCHECKED_CAST")
                return StreamIds(
                        dashId = dashId as Int?,
                        rashId = rashId as Int?,
                        dashFallbackId = dash_fallback as Int?
                )
            } else {
                // The parameter list must match the synthetic constructor exactly: boxed Integer
                // for each Int?, then the int mask and DefaultConstructorMarker. A change to
                // StreamIds' parameters makes this lookup throw.
                val localConstructor = this.constructorRef
                        ?: StreamIds::class.java.getDeclaredConstructor(*arrayOf(Integer::class.java, Integer::class.java, Integer::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)).also{this.constructorRef = it}
                @Suppress("UNCHECKED_CAST")
                localConstructor.newInstance(dashId, rashId, dash_fallback, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: StreamIds?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dash")
        nullableIntAdapter.toJson(writer, value_.dashId)
        writer.name("rash")
        nullableIntAdapter.toJson(writer, value_.rashId)
        writer.name("dash_fallback")
        nullableIntAdapter.toJson(writer, value_.dashFallbackId)
        writer.endObject()
    }
}
