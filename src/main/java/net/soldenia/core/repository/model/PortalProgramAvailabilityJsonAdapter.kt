/*
 * Converts PortalProgramAvailability to and from a JSON object with "start" and "end", both
 * through one nullable Long adapter from the given Moshi. Reading records the keys it sees in a
 * bit mask. When both are present it calls the constructor directly. Otherwise a cached defaults
 * constructor fills in the rest.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import util.StringUtils
import java.lang.reflect.Constructor

class PortalProgramAvailabilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PortalProgramAvailability>() {

    @field:Volatile
    private var constructorRef: Constructor<PortalProgramAvailability>? = null

    /**
     * The order matters: selectName returns 0 for "start" and 1 for "end", which match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "start")

    override fun toJson(writer: JsonWriter, value_: PortalProgramAvailability?) {
        // A null value is rejected rather than written as JSON null; callers wrap the adapter with
        // nullSafe() for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        nullableLongAdapter.toJson(writer, value_.start)
        writer.name("end")
        nullableLongAdapter.toJson(writer, value_.end)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PortalProgramAvailability {
        reader.beginObject()

        var __startSet: Long? = null
        var __endSet: Long? = null

        // All bits start set, and each key that is read clears its own bit, so a bit still set
        // marks a parameter left at its default.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    __startSet = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    __endSet = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // -4 (0xFFFFFFFC) means bits 0 and 1 were both cleared; for example, if only "start" is
        // present the mask stays -2, so the reflective path runs.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("RemoveRedundantSpreadOperator")
            return PortalProgramAvailability(
                __startSet,
                __endSet
            )
        }
        val constructorLocal = this.constructorRef ?:
            PortalProgramAvailability::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                Long::class.javaObjectType, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        return constructorLocal.newInstance(
            __startSet,
            __endSet,
            mask0,
            null
        )
    }

    override fun toString(): String = StringUtils.build(47,
        "GeneratedJsonAdapter(PortalProgramAvailability)")
}
