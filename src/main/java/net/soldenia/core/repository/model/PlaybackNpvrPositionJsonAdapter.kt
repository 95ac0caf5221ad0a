/*
 * Converts PlaybackNpvrPosition to and from a JSON object with the keys position, record_id and
 * hidden, passing each value through a nullable Moshi adapter. fromJson records in a bitmask which
 * keys it saw. When any key is absent, it builds the object through Kotlin's default-argument
 * constructor, found by reflection, so the missing fields take their declared defaults.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaybackNpvrPositionJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlaybackNpvrPosition>() {

    /**
     * selectName returns index 0, 1 or 2 for these names, and the branches in fromJson rely on
     * this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("position", "record_id", "hidden")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "position"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "recordId"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "hidden"
    )

    /**
     * Filled on the first read that lacks a key and reused after that; volatile lets other threads
     * see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<PlaybackNpvrPosition>? = null

    override fun fromJson(reader: JsonReader): PlaybackNpvrPosition {
        var position: Int? = null
        var recordId: String? = null
        var hidden: Boolean? = null
        // All bits start set, and reading a key clears its bit (position 1, record_id 2, hidden
        // 4), even when its value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    position = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    recordId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    hidden = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 is -8, the mask left only when all three keys were read, so the plain
        // constructor can be used.
        return if (mask0 == 0xFFFFFFF8.toInt()) {
            PlaybackNpvrPosition(position, recordId, hidden)
        } else {
            val localConstructor = this.constructorRef ?: PlaybackNpvrPosition::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply { this@PlaybackNpvrPositionJsonAdapter.constructorRef = this }
            // Example: if only position is present the mask is -2, whose set bits with values 2
            // and 4 tell the constructor to default recordId and hidden; the trailing null fills
            // the marker parameter.
            localConstructor.newInstance(position, recordId, hidden, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PlaybackNpvrPosition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("position")
        nullableIntAdapter.toJson(writer, value_.position)
        writer.name("record_id")
        nullableStringAdapter.toJson(writer, value_.recordId)
        writer.name("hidden")
        nullableBooleanAdapter.toJson(writer, value_.hidden)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(42) { append("GeneratedJsonAdapter(PlaybackNpvrPosition)") }
    }
}
