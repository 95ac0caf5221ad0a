/*
 * Converts between JSON objects with the keys "type", "start_time", "end_time" and "program" and
 * Period values, in both directions. fromJson reads each known key through a per-type delegate
 * adapter and records which keys appeared in a bit mask. It then builds the Period either with its
 * plain constructor or, when a key was absent, with the Kotlin defaults constructor. The delegates
 * and the cached constructor are set up once per adapter and reused by every call.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

import net.soldenia.core.repository.model.AntiAdSkippingMarkers.Period
import net.soldenia.core.repository.model.AntiAdSkippingMarkers.PeriodType
import net.soldenia.core.repository.model.AntiAdSkippingMarkers.Program

class AntiAdSkippingMarkers_PeriodJsonAdapter(moshi: Moshi) : JsonAdapter<Period>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "start_time", "end_time", "program")

    private val nullablePeriodTypeAdapter: JsonAdapter<PeriodType?> =
        moshi.adapter(PeriodType::class.java, emptySet(), "type")

    /**
     * One Long? delegate serves both start_time and end_time.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "startTimeSecs")

    private val nullableProgramAdapter: JsonAdapter<Program?> =
        moshi.adapter(Program::class.java, emptySet(), "program")

    @Volatile
    private var constructorRef: Constructor<Period>? = null
    override fun fromJson(reader: JsonReader): Period {
        var resultType: PeriodType? = null
        var resultStartTimeSecs: Long? = null
        var resultEndTimeSecs: Long? = null
        var resultProgram: Program? = null
        // All bits start set; each key seen clears its own bit, so a set bit means "use the
        // default for this parameter".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other name; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resultType = nullablePeriodTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    resultStartTimeSecs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    resultEndTimeSecs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    resultProgram = nullableProgramAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // All four low bits are cleared only when every key appeared, including keys given as JSON
        // null. For example, {"type":…,"end_time":…} clears bits 0 and 2, leaving 0xfffffffa, so
        // the defaults constructor runs.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Period(resultType, resultStartTimeSecs, resultEndTimeSecs, resultProgram)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: Period::class.java.getDeclaredConstructor(
                PeriodType::class.java, Long::class.javaObjectType, Long::class.javaObjectType, Program::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
            ).also { constructorRef = it }
            // The mask tells the defaults constructor which parameters to replace with their
            // declared defaults; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                resultType,
                resultStartTimeSecs,
                resultEndTimeSecs,
                resultProgram,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all four keys in a fixed order; null fields go through the delegates, so the writer's
     * null setting decides whether they appear.
     */
    override fun toJson(writer: JsonWriter, value_: Period?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullablePeriodTypeAdapter.toJson(writer, value_.type)
        writer.name("start_time")
        nullableLongAdapter.toJson(writer, value_.startTimeSecs)
        writer.name("end_time")
        nullableLongAdapter.toJson(writer, value_.endTimeSecs)
        writer.name("program")
        nullableProgramAdapter.toJson(writer, value_.program)
        writer.endObject()
    }

    /**
     * The capacity 50 is the exact length: 21 for "GeneratedJsonAdapter(", 28 for the class name
     * and 1 for ')'.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("AntiAdSkippingMarkers.Period").append(')')
    }
}
