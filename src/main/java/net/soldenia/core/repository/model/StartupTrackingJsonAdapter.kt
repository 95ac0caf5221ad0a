/*
 * Reads and writes StartupTracking as a JSON object with the keys "show", "postpone" and
 * "calltoaction", each handled by one shared nullable String adapter. fromJson walks the object
 * once and matches each name by its position in options. It then builds the result with the
 * primary constructor, and any absent key leaves its property null. toJson always emits the three
 * names in that same order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StartupTrackingJsonAdapter(moshi: Moshi) : JsonAdapter<StartupTracking>() {
    private val options: JsonReader.Options = JsonReader.Options.of("show", "postpone", "calltoaction")
    private val nullableStringAdapter: JsonAdapter<String?> = `moshi`.adapter(String::class.java, emptySet(), "show")

    /**
     * The capacity of 37 is the exact length of "GeneratedJsonAdapter(StartupTracking)": 21 + 15 +
     * 1 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("StartupTracking").append(')')
    }

    override fun fromJson(reader: JsonReader): StartupTracking {
        var show: String? = null
        var postpone: String? = null
        var calltoaction: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The branch indices follow the name order in options, so reordering only one of them
            // would send values to the wrong property; a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> show = nullableStringAdapter.fromJson(reader)
                1 -> postpone = nullableStringAdapter.fromJson(reader)
                2 -> calltoaction = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown name is skipped together with its value, which leaves the reader
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StartupTracking(
                show = show,
                postpone = postpone,
                callToAction = calltoaction
        )
    }

    override fun toJson(writer: JsonWriter, value_: StartupTracking?) {
        if (value_ == null) {
            // A null value is rejected here; wrapping this adapter with nullSafe() writes a JSON
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show")
        nullableStringAdapter.toJson(writer, value_.show)
        writer.name("postpone")
        nullableStringAdapter.toJson(writer, value_.postpone)
        writer.name("calltoaction")
        nullableStringAdapter.toJson(writer, value_.callToAction)
        writer.endObject()
    }
}
