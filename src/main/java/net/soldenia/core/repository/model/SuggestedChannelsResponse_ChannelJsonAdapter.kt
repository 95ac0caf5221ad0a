/*
 * Reads and writes a JSON object with the keys "id" and "rank" as a
 * SuggestedChannelsResponse.Channel. fromJson skips unknown keys and records in a bitmask which of
 * the two keys it saw. If both keys appear, it calls the plain constructor. Otherwise it calls,
 * through reflection, the Kotlin constructor that applies the declared defaults for the parameters
 * whose bits remain set. That constructor is looked up once and cached. toJson always writes both
 * keys, nulls included.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The generated adapter of [SuggestedChannelsResponse.Channel] (@JsonClass(generateAdapter = true)), which the
 * sources lacked, in the form of its outer class's adapter.
 */
class SuggestedChannelsResponse_ChannelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SuggestedChannelsResponse.Channel>() {
    /**
     * selectName returns each key's index here (id is 0, rank is 1), or -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "rank")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "rank")

    /**
     * The constructor is looked up lazily and shared between threads. Two threads racing here only
     * repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SuggestedChannelsResponse.Channel>? = null

    override fun fromJson(reader: JsonReader): SuggestedChannelsResponse.Channel {
        var id: String? = null
        var rank: Int? = null
        // A bit that stays set means its parameter takes the default. Bit 0 stands for id and bit
        // 1 for rank.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // kept as given rather than replaced by the default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    rank = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys present, -1 and ~1 and ~2 gives -4, and the direct call is taken. With
        // only "id" present the mask is -3, and the defaulting constructor fills rank.
        if (mask0 == -4) {
            return SuggestedChannelsResponse.Channel(id = id, rank = rank)
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // The parameters are (String, Integer, the int mask, the default-marker type),
                // which is the shape of the Kotlin constructor that applies default arguments.
                constructorRef = SuggestedChannelsResponse.Channel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            }
            return constructorRef.newInstance(id, rank, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SuggestedChannelsResponse.Channel?) {
        // Only non-null values can be written. A nullable Channel needs nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("rank")
        nullableIntAdapter.toJson(writer, value_.rank)

        writer.endObject()
    }

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("SuggestedChannelsResponse.Channel").append(')')
    }
}
