/*
 * Reads and writes SuggestedChannelsResponse as a JSON object with "channels" and "variant_id".
 * fromJson matches names through the options table, decoding channels with a List<Channel> adapter
 * and variant_id with a nullable String adapter. Each field read clears its own bit in a mask. The
 * primary constructor is used only when both keys were present. Otherwise a cached reflective
 * defaults constructor receives the mask so missing fields take their declared defaults.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SuggestedChannelsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SuggestedChannelsResponse>() {
    /**
     * Option indexes follow this order: 0 for "channels", 1 for "variant_id"; reordering the names
     * must also reorder the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channels", "variant_id")

    /**
     * The element adapter for Channel comes from Moshi, so each list entry is decoded by the
     * Channel adapter Moshi supplies.
     */
    private val nullableListOfChannelAdapter: JsonAdapter<List<SuggestedChannelsResponse.Channel>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SuggestedChannelsResponse.Channel::class.java,
            ),
            emptySet(),
            "channels",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "variantId")

    @Volatile
    private var constructorRef: Constructor<SuggestedChannelsResponse>? = null

    override fun fromJson(reader: JsonReader): SuggestedChannelsResponse {
        var channels: List<SuggestedChannelsResponse.Channel>? = null
        var variantId: String? = null
        // Bit 0 tracks channels and bit 1 tracks variant_id; a set bit means "use the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channels = nullableListOfChannelAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    variantId = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 after bit 0 yields -1 and ~1 and ~2, which is -4.
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name; skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both keys were read. For input with only "channels" the mask is -2, so the
        // defaults constructor fills variantId with its declared null.
        if (mask0 == -4) {
            return SuggestedChannelsResponse(
                channels = channels,
                variantId = variantId,
            )
        } else {
            // The lookup happens at most once per adapter unless two threads race, in which case
            // either stored Constructor serves.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                @Suppress("UNCHECKED_CAST")
                constructorRef = SuggestedChannelsResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            }
            // Argument order must match the parameter types above: channels, variantId, the mask,
            // then null for the marker.
            return constructorRef.newInstance(
                channels,
                variantId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SuggestedChannelsResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("channels")
        // Both names are written on every call; whether null values appear in the output is left
        // to the writer's null handling.
        nullableListOfChannelAdapter.toJson(writer, value_.channels)

        writer.name("variant_id")
        nullableStringAdapter.toJson(writer, value_.variantId)

        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SuggestedChannelsResponse").append(')')
    }
}
