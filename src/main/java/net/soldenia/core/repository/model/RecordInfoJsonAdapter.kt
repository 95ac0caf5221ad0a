/*
 * Converts RecordInfo to and from JSON with Moshi, mapping the snake_case keys in options to the
 * six properties through one shared adapter per value type. fromJson accepts keys in any order,
 * skips unknown ones and records in a bitmask which properties appeared. When all six appear it
 * calls the plain constructor; otherwise it calls the default-argument constructor, found by
 * reflection once and cached. toJson writes the six keys in a fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RecordInfo>() {
    /**
     * selectName returns the index in this list, so the when branches in fromJson depend on this
     * exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "start_time", "duration", "channel_id", "margin_before", "margin_after")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "id")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet<Annotation>(), "startTime")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "duration")

    /**
     * Cached reflective constructor. Concurrent first calls may each look it up, but all of them
     * store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RecordInfo>? = null

    override fun fromJson(reader: JsonReader): RecordInfo {
        var id: String? = null
        var startTime: Long? = null
        var duration: Int? = null
        var channelId: String? = null
        var marginBefore: Int? = null
        var marginAfter: Int? = null
        // All bits start set, and each key read clears its own bit, from 0x1 for id up to 0x20 for
        // margin_after. A bit that is still set means that property was absent. A key given as
        // JSON null still clears its bit and yields null.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask  = mask and 0x1.inv()
                }
                1 -> {
                    startTime = nullableLongAdapter.fromJson(reader)
                    mask  = mask and 0x2.inv()
                }
                2 -> {
                    duration = nullableIntAdapter.fromJson(reader)
                    mask  = mask and 0x4.inv()
                }
                3 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    mask  = mask and 0x8.inv()
                }
                4 -> {
                    marginBefore = nullableIntAdapter.fromJson(reader)
                    mask  = mask and 0x10.inv()
                }
                5 -> {
                    marginAfter = nullableIntAdapter.fromJson(reader)
                    mask  = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, meaning every key was present. With only id and
        // duration present the mask is -6, so the other four parameters take their defaults, which
        // are all null here.
        if (mask == -64) {
            return RecordInfo(id, startTime, duration, channelId, marginBefore, marginAfter)
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                // Matches Kotlin's default-argument constructor: the six properties, then the int
                // mask of parameters to default, then the marker argument, which is passed as
                // null.
                val parameterTypes = listOf(
                    String::class.java,
                    Long::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).toTypedArray()
                constructor = RecordInfo::class.java.getDeclaredConstructor(*parameterTypes)
                constructorRef = constructor
            }
            return constructor.newInstance(id, startTime, duration, channelId, marginBefore, marginAfter, mask, null)
        }
    }

    /**
     * Accepts only non-null values. A caller that must write a null RecordInfo wraps the adapter
     * with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: RecordInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            name("start_time")
            nullableLongAdapter.toJson(writer, value_.startTime)
            name("duration")
            nullableIntAdapter.toJson(writer, value_.duration)
            name("channel_id")
            nullableStringAdapter.toJson(writer, value_.channelId)
            name("margin_before")
            nullableIntAdapter.toJson(writer, value_.marginBefore)
            name("margin_after")
            nullableIntAdapter.toJson(writer, value_.marginAfter)
            endObject()
        }
    }

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(RecordInfo)") }

}
