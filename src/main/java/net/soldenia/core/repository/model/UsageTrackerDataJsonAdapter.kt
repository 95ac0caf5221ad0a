/*
 * Converts UsageTrackerData to and from a flat JSON object whose keys match its five property
 * names. fromJson starts each local at the same zero default the class declares and marks in a
 * bitmask which keys were read. When all five were read it calls the primary constructor;
 * otherwise it calls a reflectively found defaults constructor that is cached after first use.
 * toJson always writes all five keys in declaration order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UsageTrackerDataJsonAdapter(moshi: Moshi) : JsonAdapter<UsageTrackerData>() {
    /**
     * The order of these keys sets the indexes that selectName returns, and both the when cases
     * and the mask bits in fromJson depend on them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "appOpenCount",
            "lastPlayerErrorOccurrenceMs",
            "todayReferenceMs",
            "todayAccumulatedAppUseMs",
            "todayAccumulatedPlayDuration"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "appOpenCount")

    /**
     * This single adapter serves all four Long properties.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(), "lastPlayerErrorOccurrenceMs")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UsageTrackerData)"
    }

    override fun fromJson(reader: JsonReader): UsageTrackerData {
        // Bit n stays set until the key at option index n is read. A bit still set later tells the
        // defaults constructor to use that parameter's declared default.
        var mask0 = -1
        var appOpenCount = 0
        var lastPlayerErrorOccurrenceMs = 0L
        var todayReferenceMs = 0L
        var todayAccumulatedAppUseMs = 0L
        var todayAccumulatedPlayDuration = 0L

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of these non-null properties throws the exception built
                    // by Util.unexpectedNull; it never falls back to 0.
                    appOpenCount = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("appOpenCount", "appOpenCount", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    lastPlayerErrorOccurrenceMs = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lastPlayerErrorOccurrenceMs", "lastPlayerErrorOccurrenceMs", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    todayReferenceMs = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("todayReferenceMs", "todayReferenceMs", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    todayAccumulatedAppUseMs = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("todayAccumulatedAppUseMs", "todayAccumulatedAppUseMs", reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    todayAccumulatedPlayDuration = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("todayAccumulatedPlayDuration", "todayAccumulatedPlayDuration", reader)
                    mask0 = mask0 and 16.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -32 has the low five bits cleared, which means every key was seen. Example: if only
        // appOpenCount and todayReferenceMs are present, the mask is -1 & ~1 & ~4 = -6, so the
        // synthetic constructor receives -6 and the three unread properties take their defaults.
        return if (mask0 == -32) {
            UsageTrackerData(appOpenCount, lastPlayerErrorOccurrenceMs, todayReferenceMs, todayAccumulatedAppUseMs, todayAccumulatedPlayDuration)
        } else {
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?: UsageTrackerData::class.java.getDeclaredConstructor(Integer.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(appOpenCount, lastPlayerErrorOccurrenceMs, todayReferenceMs, todayAccumulatedAppUseMs, todayAccumulatedPlayDuration, mask0, null)
        }
    }

    @Volatile
    private var constructorRef: Constructor<UsageTrackerData>? = null

    override fun toJson(writer: JsonWriter, value: UsageTrackerData?) {
        // A null value is rejected here; callers that need nullable output must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("appOpenCount")
        intAdapter.toJson(writer, value.appOpenCount)

        writer.name("lastPlayerErrorOccurrenceMs")
        longAdapter.toJson(writer, value.lastPlayerErrorOccurrenceMs)

        writer.name("todayReferenceMs")
        longAdapter.toJson(writer, value.todayReferenceMs)

        writer.name("todayAccumulatedAppUseMs")
        longAdapter.toJson(writer, value.todayAccumulatedAppUseMs)

        writer.name("todayAccumulatedPlayDuration")
        longAdapter.toJson(writer, value.todayAccumulatedPlayDuration)

        writer.endObject()
    }
}
