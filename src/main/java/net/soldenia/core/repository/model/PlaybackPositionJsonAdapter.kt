/*
 * Reads and writes PlaybackPosition as a JSON object keyed position, program_id and hidden, with
 * each value handled by a nullable Moshi adapter. While reading, a bitmask notes the keys seen. If
 * all three came, the primary constructor is called; otherwise the constructor that takes the mask
 * lets absent properties use their defaults, and it is found by reflection and kept in
 * constructorRef.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaybackPositionJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackPosition>() {

    /**
     * selectName returns the index of a matched name in this list, or -1, and fromJson branches on
     * exactly those values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("position", "program_id", "hidden")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "position"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "programId"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "hidden"
    )

    @Volatile
    private var constructorRef: Constructor<PlaybackPosition>? = null

    override fun fromJson(reader: JsonReader): PlaybackPosition {
        var position: kotlin.Int? = null
        var programId: kotlin.String? = null
        var hidden: kotlin.Boolean? = null
        // -1 has every bit set; cases 0, 1 and 2 clear the bits with values 1, 2 and 4, so a key
        // given as JSON null still counts as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options is dropped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    position = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    programId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    hidden = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // Equal to -8 only when all three bits were cleared.
        return if (mask0 == 0xFFFFFFF8.toInt()) {
            PlaybackPosition(position, programId, hidden)
        } else {
            val localConstructor: Constructor<PlaybackPosition> = this.constructorRef
                ?: PlaybackPosition::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@PlaybackPositionJsonAdapter.constructorRef = this }
            // Example: JSON with just hidden gives mask -5, whose bits with values 1 and 2 mark
            // position and programId for default values; null fills the marker argument.
            localConstructor.newInstance(position, programId, hidden, mask0, null)
        }
    }

    /**
     * Writes all three keys in a fixed order; a null value_ throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackPosition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("position")
        nullableIntAdapter.toJson(writer, value_.position)
        writer.name("program_id")
        nullableStringAdapter.toJson(writer, value_.programId)
        writer.name("hidden")
        nullableBooleanAdapter.toJson(writer, value_.hidden)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(38) { append("GeneratedJsonAdapter(PlaybackPosition)") }
    }
}
