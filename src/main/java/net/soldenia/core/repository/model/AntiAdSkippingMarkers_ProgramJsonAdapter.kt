/*
 * Converts between JSON objects and Program values, whose single field diffusionId comes from the
 * key "diffusion_id". fromJson reads that key through a String? delegate and records whether it
 * appeared. When it did, the plain constructor is used; otherwise a cached Kotlin defaults
 * constructor applies the parameter's declared default.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

import net.soldenia.core.repository.model.AntiAdSkippingMarkers.Program

class AntiAdSkippingMarkers_ProgramJsonAdapter(moshi: Moshi) : JsonAdapter<Program>() {
    private val options: JsonReader.Options = JsonReader.Options.of("diffusion_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "diffusionId")

    @Volatile
    private var constructorRef: Constructor<Program>? = null
    override fun fromJson(reader: JsonReader): Program {
        var resultDiffusionId: String? = null
        // Bit 0 stays set while "diffusion_id" is unseen; -1 sets every bit.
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
                    resultDiffusionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

            }
        }
        reader.endObject()
        // For {"diffusion_id":null}, bit 0 is cleared and the mask becomes 0xfffffffe, so null is
        // passed directly rather than replaced by the default.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Program(resultDiffusionId)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: Program::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
            ).also { constructorRef = it }
            // With {} the mask stays -1, so the default for diffusionId is used; null fills the
            // marker argument.
            return localConstructor.newInstance(
                resultDiffusionId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Program?) {
        // Null values are rejected here; callers that need them wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("diffusion_id")
        nullableStringAdapter.toJson(writer, value_.diffusionId)
        writer.endObject()
    }

    /**
     * 51 equals 21 + 29 + 1, the exact length of the built string.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("AntiAdSkippingMarkers.Program").append(')')
    }
}
