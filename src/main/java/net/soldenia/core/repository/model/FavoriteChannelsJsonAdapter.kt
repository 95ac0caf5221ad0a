/*
 * Converts FavoriteChannels to and from a JSON object with the single key channel_ids, and reads
 * or writes the list through a Moshi List<String> adapter. fromJson clears a mask bit when it sees
 * the key. If the key was read, the primary constructor is used. If the key is missing,
 * construction goes through the cached reflective default-argument constructor.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FavoriteChannelsJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteChannels>() {
    private val options: JsonReader.Options = JsonReader.Options.of("channel_ids")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "channelIds"
    )

    @Volatile
    private var constructorRef: Constructor<FavoriteChannels>? = null

    override fun fromJson(reader: JsonReader): FavoriteChannels {
        var channelIds: List<String>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Keys other than channel_ids are skipped with their values, and a repeated
                    // channel_ids replaces the earlier list.
                    reader.skipValue()
                }

                0 -> {
                    channelIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // For example, {} leaves mask0 at -1 with bit 0 set, so channelIds comes from its default,
        // while {"channel_ids": null} clears the bit and passes null directly.
        if (mask0 == 0xfffffffe.toInt()) {
            return FavoriteChannels(
                channelIds = channelIds
            )
        }
        val localConstructor = constructorRef ?:
        FavoriteChannels::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(
            /* channelIds = */ channelIds,
            /* mask0 = */ mask0,
            /* constructorMarker = */ null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: FavoriteChannels?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The name is always written, and whether a null list appears depends on the writer's
        // serializeNulls setting.
        writer.name("channel_ids")
        nullableListOfStringAdapter.toJson(writer, value.channelIds)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter").append('(').append("FavoriteChannels").append(')')
    }
}
